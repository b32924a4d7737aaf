/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter (gpuimage-library 1.x): an OpenGL ES 2.0
 * filter, which this host cannot run, so this one only keeps its contrast.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float mContrast = 1f;

    public void setContrast(float value) {
        // Stored only here; the real filter also sets its shader uniform.
        mContrast = value;
    }
}
