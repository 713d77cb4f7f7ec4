package com.synelix.util;

import android.graphics.Color;

public final class ColorUtils {
    /**
     * Each colour channel scaled to 70%; alpha is kept. For example 0xFF3366CC gives 0xFF23478E.
     */
    public static int pressedColor(int color) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.7f),
                (int) (Color.green(color) * 0.7f), (int) (Color.blue(color) * 0.7f));
    }
}
