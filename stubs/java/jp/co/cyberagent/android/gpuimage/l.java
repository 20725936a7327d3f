// Stand-in for a GPUImage library filter the app reaches under the short name l: a tone-curve filter
// whose curve a(InputStream) reads from a curve file; the curve is kept, not rendered.
package jp.co.cyberagent.android.gpuimage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class l extends c {
    private byte[] curve;

    public l() {
        super("tone curve");
    }

    public void a(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        curve = out.toByteArray();
    }
}
