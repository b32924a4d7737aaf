/*
 * Turns a FilterType into a GPUImage filter and, through FilterAdjuster, maps a 0-100 slider value
 * onto that filter's own parameter range. The four plain adjustments get their stock filter with
 * default settings; every other type becomes a tone-curve filter loaded from the raw resource its
 * constant carries. A caller creates the filter once and wraps that same instance in a
 * FilterAdjuster to change its strength later, since the adjuster acts on the object it was given.
 */
package com.telrania.menhairstyles.utils;

import android.content.Context;

import com.telrania.menhairstyles.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Makes the filters that the editing screens offer. Each ACV_ effect is a tone curve read from its
 * curve file in res/raw.
 */
public class GPUImageFilterTools {

    /**
     * Each constant carries a raw resource id; the four adjustment types carry 0 because they
     * never read a curve file.
     */
    public enum FilterType {
        BRIGHTNESS(0), CONTRAST(0), SATURATION(0), VIGNETTE(0),
        ACV_AIMEI(R.raw.acv_aimei), ACV_DANHUANG(R.raw.acv_danhuang), ACV_DANLAN(R.raw.acv_danlan),
        ACV_FUGU(R.raw.acv_fugu), ACV_GAOLENG(R.raw.acv_gaoleng), ACV_HUAIJIU(R.raw.acv_huaijiu),
        ACV_JIAOPIAN(R.raw.acv_jiaopian), ACV_KEAI(R.raw.acv_keai), ACV_LOMO(R.raw.acv_lomo),
        ACV_MORENJIAQIANG(R.raw.acv_morenjiaqiang), ACV_NUANXIN(R.raw.acv_nuanxin),
        ACV_QINGXIN(R.raw.acv_qingxin), ACV_RIXI(R.raw.acv_rixi), ACV_WENNUAN(R.raw.acv_wennuan),
        ACV_CURVES01(R.raw.acv_curves01), ACV_CURVES02(R.raw.acv_curves02),
        ACV_CURVES03(R.raw.acv_curves03), ACV_AQUA(R.raw.acv_aqua), ACV_ARROW(R.raw.acv_arrow),
        ACV_BERRY(R.raw.acv_berry), ACV_GREEN(R.raw.acv_green), ACV_MIXED(R.raw.acv_mixed),
        ACV_YELLOW(R.raw.acv_yellow), ACV_ZEEBRA(R.raw.acv_zeebra);

        /**
         * Read only in the default branch of createFilterForType, so 0 is never opened as a
         * resource as long as the four zero-valued types keep their own switch cases.
         */
        private final int curveFile;

        FilterType(int curveFile) {
            this.curveFile = curveFile;
        }
    }

    public static GPUImageFilter createFilterForType(final Context context, final FilterType type) {
        // A new plain filter type needs its own case here; otherwise it falls into the tone-curve
        // branch and its resource id is opened as a curve file.
        switch (type) {
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            case CONTRAST:
                return new GPUImageContrastFilter();
            case SATURATION:
                return new GPUImageSaturationFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            default:
                GPUImageToneCurveFilter curveFilter = new GPUImageToneCurveFilter();
                // Each call opens the raw resource and builds a new filter; nothing is cached
                // between calls.
                curveFilter.setFromCurveFileInputStream(context.getResources().openRawResource(type.curveFile));
                return curveFilter;
        }
    }

    /**
     * Sets a filter's level from a percentage, 0 to 100. A filter with no level, such as a tone
     * curve, is left as it is.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        /**
         * Keeps the given filter and changes that same instance on every adjust call.
         */
        public FilterAdjuster(final GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * The percentage is mapped linearly onto each filter's range and is not clamped, so values
         * outside 0-100 land outside that range.
         */
        public void adjust(final int percentage) {
            // Worked examples: 50 gives brightness 0 in -1..1 and contrast or saturation 1 in
            // 0..2; 75 gives sharpness 2 in -4..4.
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1f, 1f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0f, 1f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4f, 4f));
            } else if (filter instanceof GPUImageHighlightShadowFilter) {
                ((GPUImageHighlightShadowFilter) filter).setHighlights(range(percentage, 0f, 1f));
            }
        }

        /**
         * Linear interpolation: start plus the span times percentage over 100; range(25, 0, 2) is
         * 0 + 2 * 25 / 100 = 0.5, and 0 always gives start.
         */
        private static float range(final int percentage, final float start, final float end) {
            return start + (end - start) * percentage / 100f;
        }
    }
}
