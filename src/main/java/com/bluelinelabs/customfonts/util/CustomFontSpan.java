/*
 * Text span that both draws and measures its characters with the one Typeface passed in, instead
 * of the font the TypefaceSpan family name would pick.
 */
package com.bluelinelabs.customfonts.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomFontSpan extends TypefaceSpan {
    private final Typeface mFont;
    public CustomFontSpan(String family, Typeface type) {
        super(family);
        mFont = type;
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(mFont);
    }
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(mFont);
    }
}
