// Stands in for the (unnamed in the code) request type of the obfuscated image loader: hands on to
// Picasso 2.5.2's RequestCreator.
package com.d.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RequestCreator {

    /** Picasso holds targets weakly; these are kept until they have been called. */
    private static final Set<Target> PENDING = Collections.synchronizedSet(new HashSet<Target>());

    private final com.squareup.picasso.RequestCreator creator;

    RequestCreator(com.squareup.picasso.RequestCreator creator) {
        this.creator = creator;
    }

    /** Resize. */
    public RequestCreator a(int width, int height) {
        creator.resize(width, height);
        return this;
    }

    /** Fit the target view. */
    public RequestCreator a() {
        creator.fit();
        return this;
    }

    /** Center crop. */
    public RequestCreator c() {
        creator.centerCrop();
        return this;
    }

    public void a(ImageView view) {
        creator.into(view);
    }

    public void a(ImageView view, final l callback) {
        creator.into(view, new Callback() {
            @Override
            public void onSuccess() {
                callback.a();
            }

            @Override
            public void onError() {
                callback.b();
            }
        });
    }

    public void a(final ap target) {
        Target adapter = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                PENDING.remove(this);
                target.a(bitmap, ab.d.valueOf(from.name()));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                PENDING.remove(this);
                target.a(errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                target.b(placeHolderDrawable);
            }
        };
        // Picasso keeps only a weak reference to a Target, so an unreferenced target can be
        // collected before it is called; this stub holds the adapter strongly in PENDING until it
        // loads or fails.
        PENDING.add(adapter);
        creator.into(adapter);
    }
}
