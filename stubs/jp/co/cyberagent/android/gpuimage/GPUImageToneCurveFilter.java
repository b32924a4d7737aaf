/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter (gpuimage-library 1.x): an
 * OpenGL ES 2.0 filter, which this host cannot run, so this one only reads and keeps its curves.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {

    /** The RGB composite curve, then any red, green and blue curves, as points from 0 to 1. */
    private PointF[][] mCurves = new PointF[0][];

    /**
     * Reads a curve file (.acv): version, number of curves, then for each curve its number of
     * points and each point as output and input from 0 to 255, all 16-bit big-endian.
     */
    public void setFromCurveFileInputStream(InputStream input) {
        try (DataInputStream in = new DataInputStream(input)) {
            in.readShort();
            PointF[][] curves = new PointF[in.readShort()][];
            for (int i = 0; i < curves.length; i++) {
                curves[i] = new PointF[in.readShort()];
                for (int j = 0; j < curves[i].length; j++) {
                    float y = in.readShort() / 255f;
                    curves[i][j] = new PointF(in.readShort() / 255f, y);
                }
            }
            // Only kept here; the real filter builds its curve lookup texture from them.
            mCurves = curves;
        } catch (IOException e) {
            throw new IllegalArgumentException("unreadable curve file", e);
        }
    }
}
