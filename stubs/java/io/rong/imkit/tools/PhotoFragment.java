// Stand-in for the IM SDK's io.rong.imkit.tools.PhotoFragment: shows the picture of an image
// message. A local file is shown at once; a web address is downloaded into the cache first.
// The listener hears where the picture is on this device, or that it could not be had.
package io.rong.imkit.tools;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class PhotoFragment extends Fragment {

    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }

    private ImageView image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        image = new ImageView(getActivity());
        return image;
    }

    public void initPhoto(Message message, final PhotoDownloadListener listener) {
        ImageMessage content = (ImageMessage) message.getContent();
        final Uri uri = content.getLocalUri() != null ? content.getLocalUri() : content.getRemoteUri();
        String scheme = uri == null ? null : uri.getScheme();
        if ("file".equals(scheme) && new File(uri.getPath()).exists()) {
            show(uri, listener);
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            final File file = new File(getActivity().getCacheDir(), "photo-" + uri.toString().hashCode() + ".jpg");
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                boolean saved;
                try (InputStream in = new URL(uri.toString()).openStream(); OutputStream out = new FileOutputStream(file)) {
                    in.transferTo(out);
                    saved = true;
                } catch (IOException e) {
                    saved = false;
                }
                final boolean done = saved;
                main.post(() -> {
                    if (done) {
                        show(Uri.fromFile(file), listener);
                    } else if (listener != null) {
                        listener.onDownloadError();
                    }
                });
            }, "photo-download").start();
        } else if (listener != null) {
            listener.onDownloadError();
        }
    }

    private void show(Uri uri, PhotoDownloadListener listener) {
        if (image != null) {
            image.setImageURI(uri);
        }
        if (listener != null) {
            listener.onDownloaded(uri);
        }
    }
}
