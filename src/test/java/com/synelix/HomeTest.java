/*
 * Checks the home screen built from the theme of the current plan and role. It covers the header,
 * the background resource, button order and the fonts, sizes and backgrounds each button theme
 * sets. Each button then either pushes a screen, which Back pops, or opens a dialog with a known
 * title. Two tests change the stub server's company and wait for home and the drawer to be rebuilt
 * from the server's copy.
 */
package com.synelix;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bluelinelabs.customfonts.util.FontManager;
import com.synelix.drawable.HomeButtonBackground;
import com.synelix.fragment.ContactsFragment;
import com.synelix.fragment.FormFragment;
import com.synelix.fragment.HomeFragment;
import com.synelix.fragment.MarkdownContentFragment;
import com.synelix.fragment.TakeActionFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home shows the theme of the current plan and role, its buttons styled by their button
 * theme and running their actions, rebuilt when the plan changes.
 */
public class HomeTest extends AppTest
{
    @Test
    public void showsThePlansThemeAndEachButtonRunsItsAction() throws Exception
    {
        // Granted up front so the call and picture buttons open their dialogs instead of asking
        // for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPlan("homeowner", "north", "residential");
        MainActivity activity = startApp();
        View root = topFragment(activity).getView();
        assertEquals("How can we help?", shownText(root, R.id.tv_header));
        // Robolectric's shadow tells which drawable resource the background was inflated from.
        assertEquals(R.drawable.bg_home, shadowOf(root.getBackground()).getCreatedFromResId());

        LinearLayout buttons = root.findViewById(R.id.layout_buttons);
        assertEquals(Arrays.asList("Immediate Actions", "Call Us", "Emergency Line", "Our Team", "Send a Picture",
                "Request Service", "What to Expect"), titles(buttons));

        // Button themes "emergency" (bold, 19, 56 high, stroke 3) and "outline" (medium, 16, 46 high)
        float density = app.getResources().getDisplayMetrics().density;
        // Child 0, "Immediate Actions", uses the emergency button theme; child 5, "Request
        // Service", uses the outline one.
        Button emergency = (Button)buttons.getChildAt(0);
        Button outline = (Button)buttons.getChildAt(5);
        assertSame(FontManager.getTypeFace(app, "fonts/Roboto-Bold.ttf"), emergency.getTypeface());
        assertSame(FontManager.getTypeFace(app, "fonts/Roboto-Medium.ttf"), outline.getTypeface());
        // getTextSize returns a float, so the delta of 0 demands an exact match with the truncated
        // pixel size.
        assertEquals((int)(19 * density), emergency.getTextSize(), 0);
        assertEquals((int)(16 * density), outline.getTextSize(), 0);
        assertEquals((int)(56 * density), emergency.getLayoutParams().height);
        assertEquals((int)(46 * density), outline.getLayoutParams().height);
        assertEquals((int)(248 * density), emergency.getLayoutParams().width);
        assertTrue(emergency.getBackground() instanceof HomeButtonBackground);

        // A pushed screen, or the title of the dialog the action opens
        Object[] outcomes = { TakeActionFragment.class, "(555) 010-1100", "(555) 010-9111", ContactsFragment.class,
                "Send Picture", FormFragment.class, MarkdownContentFragment.class };
        // A Class outcome is checked as the top fragment and then popped with Back; a String
        // outcome is checked as the dialog title and then dismissed.
        for (int i = 0; i < outcomes.length; i++)
        {
            click(buttons.getChildAt(i));
            if (outcomes[i] instanceof Class)
            {
                assertTrue(outcomes[i].toString(), ((Class<?>)outcomes[i]).isInstance(topFragment(activity)));
                pressKey(activity, KeyEvent.KEYCODE_BACK);
                assertTrue(topFragment(activity) instanceof HomeFragment);
            }
            else
            {
                assertEquals(outcomes[i], shownText(latestDialog().getWindow().getDecorView(), R.id.alertTitle));
                latestDialog().dismiss();
            }
        }
    }

    @Test
    public void aRoleThemeBeatsThePlansAndShowsTheDrawableItNames() throws Exception
    {
        pickPlan("property_manager", "north", "residential");
        View root = topFragment(startApp()).getView();
        // The property manager theme sets its own header, a blue background and a different button
        // order.
        assertEquals("Property Manager Tools", shownText(root, R.id.tv_header));
        assertEquals(R.drawable.bg_home_blue, shadowOf(root.getBackground()).getCreatedFromResId());
        assertEquals("Request Service", titles(root.findViewById(R.id.layout_buttons)).get(0));
    }

    /**
     * The server's copy announces a new plan; home and drawer are rebuilt from its theme.
     */
    @Test
    public void homeAndDrawerFollowTheServersTheme() throws Exception
    {
        JSONObject company = serverCompany();
        JSONObject theme = company.getJSONArray("themes").getJSONObject(0);
        // The server's theme 0 gets a new header, background and drawer rows, with About listed
        // before Home.
        theme.put("header_text", "From the server");
        theme.put("home_background", "bg_home_blue.png");
        theme.put("menu_button_ids", new JSONArray(Arrays.asList("menu_about", "menu_home")));
        setServerCompany(company);
        pickPlan("homeowner", "north", "residential");
        MainActivity activity = startApp();
        View root = topFragment(activity).getView();
        RecyclerView rows = activity.findViewById(R.id.lv_navigation_drawer);

        // The start shows the earlier copy, so the test waits for the server's copy to rebuild
        // home.
        waitFor(() -> "From the server".equals(shownText(root, R.id.tv_header)));
        assertEquals(R.drawable.bg_home_blue, shadowOf(root.getBackground()).getCreatedFromResId());
        // The drawer is rebuilt with the two named rows, in the order the theme lists them.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("About", shownText(rows.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void aThemeThatNamesNoBackgroundShowsTheBundledOne() throws Exception
    {
        JSONObject company = serverCompany();
        // Theme 2 is the one shown for this role, as the new header proves, and it loses its
        // background name.
        company.getJSONArray("themes").getJSONObject(2).put("header_text", "From the server").remove("home_background");
        setServerCompany(company);
        pickPlan("property_manager", "north", "residential");
        View root = topFragment(startApp()).getView();
        waitFor(() -> "From the server".equals(shownText(root, R.id.tv_header)));
        // With no background named, home falls back to the bundled bg_home.
        assertEquals(R.drawable.bg_home, shadowOf(root.getBackground()).getCreatedFromResId());
    }

    private static List<String> titles(LinearLayout buttons)
    {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++)
        {
            // Home buttons are Buttons directly inside the layout, read in child order.
            titles.add(((Button)buttons.getChildAt(i)).getText().toString());
        }
        return titles;
    }
}
