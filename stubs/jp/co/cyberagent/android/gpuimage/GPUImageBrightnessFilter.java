/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter (gpuimage-library 1.x): an OpenGL ES 2.0
 * filter, which this host cannot run, so this one only keeps its brightness.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float mBrightness = 0f;

    public void setBrightness(float value) {
        // Stored only here; the real filter also sets its shader uniform.
        mBrightness = value;
    }
}
