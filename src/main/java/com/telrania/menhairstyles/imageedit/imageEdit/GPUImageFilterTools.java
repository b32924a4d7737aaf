/*
 * Maps the string codes that editors pass in to new GPUImage filter instances, and exposes the
 * shared adjuster under this package's name.
 */
package com.telrania.menhairstyles.imageedit.imageEdit;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The editors' filters by code: "0" contrast, "2" sharpen, "10" brightness, "16" highlight,
 * "21" vignette, "24" colour (saturation).
 */
public class GPUImageFilterTools {

    /**
     * Each call builds a new filter at the library's default settings. A code not in the switch
     * throws IllegalArgumentException, and a null type throws NullPointerException from the string
     * switch.
     */
    public static GPUImageFilter createFilterForType(final Context context, final String type) {
        switch (type) {
            case "0":
                return new GPUImageContrastFilter();
            case "2":
                return new GPUImageSharpenFilter();
            case "10":
                return new GPUImageBrightnessFilter();
            case "16":
                return new GPUImageHighlightShadowFilter();
            case "21":
                return new GPUImageVignetteFilter();
            case "24":
                return new GPUImageSaturationFilter();
            default:
                throw new IllegalArgumentException("no filter of type " + type);
        }
    }

    /** Sets the filter's level from a percentage, 0 to 100, as the other screens' adjuster does. */
    public static class FilterAdjuster extends com.telrania.menhairstyles.utils.GPUImageFilterTools.FilterAdjuster {
        /**
         * Adds nothing to the parent adjuster; it only lets this package's editors name it as
         * GPUImageFilterTools.FilterAdjuster.
         */
        public FilterAdjuster(final GPUImageFilter filter) {
            super(filter);
        }
    }
}
