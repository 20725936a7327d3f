// Stand-in for the GPUImage library's filter base (an OpenGL shader; no renderer is rebuilt here).
// A filter changes nothing in the picture.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
