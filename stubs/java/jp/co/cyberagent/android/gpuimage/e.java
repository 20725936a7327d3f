// Stand-in for a GPUImage library filter the app reaches under the short name e (its black and
// white filter).
package jp.co.cyberagent.android.gpuimage;

public class e extends GPUImageFilter {
}
