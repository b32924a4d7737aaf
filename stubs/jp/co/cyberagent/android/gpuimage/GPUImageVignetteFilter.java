/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter (gpuimage-library 1.x): an OpenGL ES 2.0
 * filter, which this host cannot run, so this one only keeps its vignette start.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageVignetteFilter extends GPUImageFilter {

    private float mVignetteStart = 0.3f;

    public void setVignetteStart(float value) {
        // Stored only here; the real filter also sets its shader uniform.
        mVignetteStart = value;
    }
}
