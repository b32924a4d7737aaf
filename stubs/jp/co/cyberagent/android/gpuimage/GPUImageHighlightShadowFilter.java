/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter (gpuimage-library 1.x): an OpenGL ES 2.0
 * filter, which this host cannot run, so this one only keeps its highlights level.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {

    private float mHighlights = 1f;

    public void setHighlights(float value) {
        // Stored only here; the real filter also sets its shader uniform.
        mHighlights = value;
    }
}
