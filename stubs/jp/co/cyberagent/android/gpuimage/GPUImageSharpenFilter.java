/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter (gpuimage-library 1.x): an OpenGL ES 2.0
 * filter, which this host cannot run, so this one only keeps its sharpness.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {

    private float mSharpness = 0f;

    public void setSharpness(float value) {
        // Stored only here; the real filter also sets its shader uniform.
        mSharpness = value;
    }
}
