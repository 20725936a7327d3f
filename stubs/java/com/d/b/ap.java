// Stands in for an obfuscated image-target type: Picasso's Target (a(Bitmap, from) loaded,
// a(Drawable) failed, b(Drawable) about to load).
package com.d.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ap {

    void a(Bitmap bitmap, ab.d from);

    void a(Drawable errorDrawable);

    void b(Drawable placeHolderDrawable);
}
