// Stand-in for the GPUImage library's view (an OpenGL surface; no renderer is rebuilt here): a
// FrameLayout showing the bitmap it was given, unfiltered. capture()
// gives that bitmap; a(folder, fileName, listener) writes it as a JPEG to the public Pictures
// directory under folder/fileName and then tells the listener the path on the main thread. With no
// bitmap given, both use a blank picture of the view's size (at least 1x1), which is what it shows.
// The members the app calls under short names: a() and d() redraw (render request, resume), c()
// pauses, interface c is the saved listener.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GPUImageView extends FrameLayout {
    public interface c {
        void a(String path);
    }

    private final GPUImage gpuImage = new GPUImage(this);
    private final ImageView imageView;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    /** With no renderer, the filter leaves the picture as it is. */
    public void setFilter(GPUImageFilter filter) {
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.bitmap = bitmap;
        show();
    }

    public void setImage(File file) {
        setImage(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    void show() {
        imageView.setImageBitmap(gpuImage.bitmap);
    }

    public Bitmap capture() throws InterruptedException {
        if (gpuImage.bitmap != null) {
            return gpuImage.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
    }

    /** Saves the picture to Pictures/folder/fileName. */
    public void a(String folder, String fileName, final c listener) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        final File file = new File(dir, fileName);
        try {
            dir.mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                capture().compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException | InterruptedException ex) {
            Log.w("GPUImageView", "save failed", ex);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(file.getAbsolutePath());
                }
            }
        });
    }

    /** Render request: shows the current picture again. */
    public void a() {
        show();
    }

    /** Pause: nothing renders here. */
    public void c() {
    }

    /** Resume: shows the current picture again. */
    public void d() {
        show();
    }
}
