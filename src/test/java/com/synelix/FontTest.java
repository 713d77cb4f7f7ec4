/*
 * Compares the Typeface of views in the home header, the drawer's About row and the About screen
 * with FontManager's typefaces for named assets; assertSame holds only because FontManager returns
 * the same cached instance for each asset name.
 */
package com.synelix;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bluelinelabs.customfonts.util.FontManager;

import org.junit.Test;

import static org.junit.Assert.assertSame;

/**
 * Every inflated TextView gets the default font, or the one its font attribute names.
 */
public class FontTest extends AppTest
{
    @Test
    public void textViewsGetTheDefaultFontOrTheNamedOne() throws Exception
    {
        pickPlan("homeowner", "north", "residential");
        MainActivity activity = startApp();
        // Child 7 of the homeowner drawer is the About row, clicked later to open that screen.
        View row = ((ViewGroup)activity.findViewById(R.id.lv_navigation_drawer)).getChildAt(7);
        assertSame(font("fonts/Roboto-Bold.ttf"), typeface(topFragment(activity).getView(), R.id.tv_header));
        assertSame(font("fonts/Roboto-Medium.ttf"), typeface(row, R.id.tv_title));

        click(row);
        assertSame(font("fonts/Roboto-Regular.ttf"), typeface(topFragment(activity).getView(), R.id.tv_app_name));
    }

    private Typeface font(String assetName)
    {
        return FontManager.getTypeFace(app, assetName);
    }

    private static Typeface typeface(View root, int id)
    {
        return ((TextView)root.findViewById(id)).getTypeface();
    }
}
