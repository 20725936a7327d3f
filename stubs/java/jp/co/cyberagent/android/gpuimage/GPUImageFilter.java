// Stand-in for the GPUImage library's filter base (an OpenGL shader; no renderer is rebuilt here).
// A filter is kept by the view it is set on and known by its name; the picture is not changed.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    private final String name;

    public GPUImageFilter() {
        this("original");
    }

    GPUImageFilter(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
