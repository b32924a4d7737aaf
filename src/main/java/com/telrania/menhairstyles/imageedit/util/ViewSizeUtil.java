/*
 * Scales design lengths to the screen width. A length of 100 on a 1080-pixel-wide screen gives 100
 * * 1080 / 360 = 300, and the cast drops any fraction.
 */
package com.telrania.menhairstyles.imageedit.util;

import com.telrania.menhairstyles.application.MyApplication;

public class ViewSizeUtil {

    /** A length on a design 360 wide, in pixels of this screen's width. */
    public static int getCustomDimen(float designLength) {
        return (int) (designLength * MyApplication.Companion.getInstance().getResources().getDisplayMetrics().widthPixels / 360f);
    }
}
