// Stand-in for a GPUImage library filter the app reaches under the short name l: a tone-curve filter
// whose curve a(InputStream) takes from a curve file; with no renderer, the curve is not used.
package jp.co.cyberagent.android.gpuimage;

import java.io.InputStream;

public class l extends c {

    public void a(InputStream in) {
    }
}
