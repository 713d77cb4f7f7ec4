/*
 * Drives the Immediate Actions screen end to end through the shared AppTest helpers. The first
 * test opens the screen for one plan and checks each action row's title, text colour, background
 * and icon tint. It then taps a row and checks the steps screen's title, intro row, bold span and
 * trailing link. The second test sets a company name full of dollar signs on the server, waits for
 * it to arrive, and checks that the name appears word for word inside a step.
 */
package com.synelix;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelix.fragment.TakeActionFragment;
import com.synelix.fragment.TakeActionStepsFragment;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The plan's immediate actions as coloured rows with tinted icons; a tap opens the steps.
 */
public class ImmediateActionTest extends AppTest
{
    @Test
    public void showsThePlansActionsAndTheStepsOfTheTappedOne() throws Exception
    {
        // The commercial plan of the north location gives three actions; the second test uses the
        // residential plan and gets different steps.
        pickPlan("homeowner", "north", "commercial");
        MainActivity activity = startApp();
        click(homeButton(activity, "Immediate Actions"));
        assertTrue(topFragment(activity) instanceof TakeActionFragment);

        RecyclerView actions = activity.findViewById(R.id.lv_actions);
        // All three rows must already be laid out as children, which is why the loop below can
        // index them directly.
        assertEquals(3, actions.getChildCount());
        String[] titles = { "WATER DAMAGE", "FIRE DAMAGE", "POWER OUTAGE" };
        // Opaque ARGB values, one per row in the same order as the titles, compared against each
        // row's ColorDrawable background.
        int[] colors = { 0xFF1565C0, 0xFFC62828, 0xFF37474F };
        for (int i = 0; i < 3; i++)
        {
            View row = actions.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_title);
            assertEquals(titles[i], title.getText().toString());
            assertEquals(Color.WHITE, title.getCurrentTextColor());
            assertEquals(colors[i], ((ColorDrawable)row.getBackground()).getColor());
            // A white SRC_ATOP filter paints the icon's opaque pixels white while keeping its
            // shape, so every icon matches the white title on its coloured row.
            assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP),
                    ((ImageView)row.findViewById(R.id.img_icon)).getDrawable().getColorFilter());
        }

        // Tapping the first row, WATER DAMAGE, opens its steps, and the toolbar takes the title in
        // its mixed-case form.
        click(actions.getChildAt(0));
        assertTrue(topFragment(activity) instanceof TakeActionStepsFragment);
        assertEquals("Water Damage", ((Toolbar)activity.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView steps = activity.findViewById(R.id.lv_action_steps);
        // Four rows: an intro sentence in the title view, then the steps, ending with the call
        // row.
        assertEquals(4, steps.getChildCount());
        assertEquals("Water spreads fast. These steps limit the damage until our crew arrives.",
                ((TextView)steps.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        Spanned first = (Spanned)((TextView)steps.getChildAt(1).findViewById(R.id.tv_content)).getText();
        assertEquals("Shut off the main water valve if you can reach it safely.", first.toString());
        // Only the first StyleSpan is checked, and it must cover just the phrase, not the whole
        // sentence.
        StyleSpan bold = first.getSpans(0, first.length(), StyleSpan.class)[0];
        assertEquals("main water valve", first.subSequence(first.getSpanStart(bold), first.getSpanEnd(bold)).toString());
        View last = steps.getChildAt(3);
        assertEquals("Call Demo Restoration", ((TextView)last.findViewById(R.id.tv_title)).getText().toString());
        Spanned content = (Spanned)((TextView)last.findViewById(R.id.tv_content)).getText();
        assertEquals("Demo Restoration is available 24/7. Read what to expect while you wait.", content.toString());
        // The link is a span inside the content text rather than a separate view.
        assertEquals("https://example.com/water", content.getSpans(0, content.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void stepsWithoutHeaderTakeANameWithSigns() throws Exception
    {
        JSONObject company = serverCompany();
        company.put("name", "Dollar$ Clean$1");
        setServerCompany(company);
        pickPlan("homeowner", "north", "residential");
        MainActivity activity = startApp();
        // Opening the screen only after the server's company has reached the fragment ensures the
        // step text uses the changed name, not the shipped one.
        waitFor(() -> ((BaseFragment)topFragment(activity)).mCompany.name.startsWith("Dollar"));
        click(homeButton(activity, "Immediate Actions"));
        click(((RecyclerView)activity.findViewById(R.id.lv_actions)).getChildAt(1));

        RecyclerView steps = activity.findViewById(R.id.lv_action_steps);
        // Here no intro row comes first: row 0 is already a step title.
        assertEquals(2, steps.getChildCount());
        assertEquals("Get out and call 911", ((TextView)steps.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // A regex replacement string would read "$" and "$1" as group references, so this exact
        // text proves the name was inserted literally.
        assertEquals("Wiping soot spreads it. Leave it for Dollar$ Clean$1.",
                ((TextView)steps.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
    }
}
