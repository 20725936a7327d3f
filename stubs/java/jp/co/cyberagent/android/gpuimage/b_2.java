// Stand-in for a GPUImage library filter the app reaches under the short name b_2 (the adjustable
// filter its camera screen puts on both previews): a(level) sets its level, -1 to 1; with no
// renderer, the level is not used.
package jp.co.cyberagent.android.gpuimage;

public class b_2 extends GPUImageFilter {

    public void a(float level) {
    }
}
