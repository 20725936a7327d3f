// Stand-in for a GPUImage library filter the app reaches under the short name b_2 (the adjustable
// filter its camera screen puts on both previews): a(level) sets its level, -1 to 1, which is kept.
package jp.co.cyberagent.android.gpuimage;

public class b_2 extends GPUImageFilter {
    private float level;

    public b_2() {
        super("adjustable");
    }

    public void a(float level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return super.toString() + " " + level;
    }
}
