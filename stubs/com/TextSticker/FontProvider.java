/*
 * Stand-in for the font list of the com.TextSticker module, which no registry serves
 * (../shared/BUILD.md). It names fonts that lie in the app's assets as NAME.ttf, the form in which
 * BGActivity opens them, and loads each once.
 */
package com.TextSticker;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontProvider {
    private static final List<String> FONT_NAMES = Arrays.asList("Montserrat-Regular", "OpenSans-Regular_0", "DejaVuSerif", "DejaVuSansMono");
    private final Resources resources;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources) {
        this.resources = resources;
    }

    public List<String> getFontNames() {
        return FONT_NAMES;
    }

    Typeface getTypeface(String fontName) {
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(resources.getAssets(), fontName + ".ttf");
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
