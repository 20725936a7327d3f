// Stand-in for the GPUImage library's image holder (an OpenGL renderer; none is rebuilt here). It
// holds the picture its view shows and the camera set on it; a camera gives no frames here.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.hardware.Camera;

public class GPUImage {
    private final GPUImageView view;
    Bitmap bitmap;
    Camera camera;

    GPUImage(GPUImageView view) {
        this.view = view;
    }

    /** Sets the camera to preview, its rotation and flips. */
    public void a(Camera camera, int rotation, boolean flipHorizontal, boolean flipVertical) {
        this.camera = camera;
    }

    /** Drops the picture. */
    public void b() {
        bitmap = null;
        view.show();
    }
}
