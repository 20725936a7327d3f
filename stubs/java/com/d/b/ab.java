// Stands in for an obfuscated image-loader entry type: hands on to Picasso 2.5.2 (Picasso.with,
// load, cancelRequest, setSingletonInstance, Picasso.Builder, Picasso.LoadedFrom).
package com.d.b;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ab {

    /** Where a loaded image came from. */
    public enum d {
        MEMORY, DISK, NETWORK
    }

    /** Builds a loader with its own downloader. */
    public static class a_2 {

        private final Picasso.Builder builder;

        public a_2(Context context) {
            builder = new Picasso.Builder(context);
        }

        public a_2 a(Downloader downloader) {
            builder.downloader(downloader);
            return this;
        }

        public ab a() {
            return new ab(builder.build());
        }
    }

    final Picasso picasso;

    private ab(Picasso picasso) {
        this.picasso = picasso;
    }

    /** The loader of the app (the one set with a(ab), else a default one). */
    public static ab a(Context context) {
        return new ab(Picasso.with(context));
    }

    /** Makes this loader the app's; throws IllegalStateException once one is in use. */
    public static void a(ab loader) {
        Picasso.setSingletonInstance(loader.picasso);
    }

    public RequestCreator a(String path) {
        return new RequestCreator(picasso.load(path));
    }

    public RequestCreator a(File file) {
        return new RequestCreator(picasso.load(file));
    }

    public RequestCreator a(Uri uri) {
        return new RequestCreator(picasso.load(uri));
    }

    /** Cancels the load into this view. */
    public void a(ImageView view) {
        picasso.cancelRequest(view);
    }
}
