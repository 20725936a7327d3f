// Stand-in for the GPUImage library's image holder (an OpenGL renderer; none is rebuilt here). It
// holds the picture its view shows; a camera set on it gives no frames here.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.hardware.Camera;

public class GPUImage {
    private final GPUImageView view;
    Bitmap bitmap;

    GPUImage(GPUImageView view) {
        this.view = view;
    }

    /** Sets the camera to preview, its rotation and flips. */
    public void a(Camera camera, int rotation, boolean flipHorizontal, boolean flipVertical) {
    }

    /** Drops the picture. */
    public void b() {
        bitmap = null;
        view.show();
    }
}
