package com.bluelinelabs.customfonts.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces loaded from assets, each loaded once and kept by its asset name.
 */
public final class FontManager {
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    public static Typeface getTypeFace(Context context, String assetName) {
        Typeface typeface = sTypefaces.get(assetName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetName);
            sTypefaces.put(assetName, typeface);
        }
        return typeface;
    }
}
