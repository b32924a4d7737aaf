/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageFilter (gpuimage-library 1.x): the real
 * filter is an OpenGL ES 2.0 shader program, which this host cannot run, so this one only keeps its
 * shaders; GPUImage and GPUImageView show images unfiltered.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    private final String mVertexShader;
    private final String mFragmentShader;

    public GPUImageFilter() {
        // Null shaders here, where the real default filter uses pass-through shaders.
        this(null, null);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }
}
