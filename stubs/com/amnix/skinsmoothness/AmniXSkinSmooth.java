/*
 * Stand-in for com.amnix.skinsmoothness.AmniXSkinSmooth (a native library, not served): it keeps
 * the stored bitmap and computes a new one from it in Java. Smoothness (Beauty_Activity's slider,
 * 0 to 1000) blends in a blurred copy by smoothness / 1000; whiteness (0 to 20) lifts each channel
 * towards white by whiteness percent. Zero for both gives the stored image back.
 */
package com.amnix.skinsmoothness;

import android.graphics.Bitmap;
import android.graphics.Color;

public class AmniXSkinSmooth {

    private static final float MAX_SMOOTHNESS = 1000f;
    private static final int BLUR_RADIUS = 3;

    private static final AmniXSkinSmooth INSTANCE = new AmniXSkinSmooth();

    private Bitmap stored;
    private boolean recycleStored;
    private float smoothness;
    private float whiteness;

    public static AmniXSkinSmooth getInstance() {
        return INSTANCE;
    }

    /** Keeps bitmap; recycle tells whether it is recycled once the result is read. */
    public synchronized void storeBitmap(Bitmap bitmap, boolean recycle) {
        stored = bitmap;
        recycleStored = recycle;
    }

    public synchronized void initSdk() {
        smoothness = 0f;
        whiteness = 0f;
    }

    public synchronized void unInitSdk() {
        smoothness = 0f;
        whiteness = 0f;
    }

    public synchronized void startFullBeauty(float smoothness, float whiteness) {
        this.smoothness = smoothness;
        this.whiteness = whiteness;
    }

    public synchronized void startSkinSmoothness(float smoothness) {
        this.smoothness = smoothness;
    }

    public synchronized void startSkinWhiteness(float whiteness) {
        this.whiteness = whiteness;
    }

    /** A new bitmap computed from the stored one, which is then let go. */
    public synchronized Bitmap getBitmapAndFree() {
        if (stored == null) {
            return null;
        }
        int width = stored.getWidth();
        int height = stored.getHeight();
        int[] pixels = new int[width * height];
        stored.getPixels(pixels, 0, width, 0, 0, width, height);
        float blend = Math.min(1f, Math.max(0f, smoothness / MAX_SMOOTHNESS));
        float lift = Math.min(1f, Math.max(0f, whiteness / 100f));
        int[] blurred = blend > 0f ? blur(pixels, width, height) : pixels;
        int[] result = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int b = blurred[i];
            result[i] = Color.argb(Color.alpha(p),
                    whiten(mix(Color.red(p), Color.red(b), blend), lift),
                    whiten(mix(Color.green(p), Color.green(b), blend), lift),
                    whiten(mix(Color.blue(p), Color.blue(b), blend), lift));
        }
        Bitmap out = Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888);
        if (recycleStored) {
            stored.recycle();
        }
        stored = null;
        return out;
    }

    private static float mix(int a, int b, float t) {
        return a + (b - a) * t;
    }

    private static int whiten(float c, float lift) {
        return Math.round(c + (255f - c) * lift);
    }

    /** Box blur, done across rows and then down columns. */
    private static int[] blur(int[] pixels, int width, int height) {
        return pass(pass(pixels, height, width, 1, width), width, height, width, 1);
    }

    /** Averages each pixel with BLUR_RADIUS neighbours either side along one direction. */
    private static int[] pass(int[] in, int lines, int length, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(length - 1, i + BLUR_RADIUS); k++) {
                    int p = in[base + k * step];
                    r += Color.red(p);
                    g += Color.green(p);
                    b += Color.blue(p);
                    n++;
                }
                out[base + i * step] = Color.rgb(r / n, g / n, b / n);
            }
        }
        return out;
    }
}
