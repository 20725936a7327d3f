// Stand-in for a GPUImage library filter the app reaches under the short name c: the filter group
// the app uses as "no filter" and that the tone-curve filter l extends.
package jp.co.cyberagent.android.gpuimage;

public class c extends GPUImageFilter {
}
