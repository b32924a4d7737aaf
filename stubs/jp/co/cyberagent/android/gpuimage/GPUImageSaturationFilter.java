/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter (gpuimage-library 1.x): an OpenGL ES 2.0
 * filter, which this host cannot run, so this one only keeps its saturation.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {

    private float mSaturation = 1f;

    public void setSaturation(float value) {
        // Stored only here; the real filter also sets its shader uniform.
        mSaturation = value;
    }
}
