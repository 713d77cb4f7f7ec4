/*
 * Drives the call buttons end to end. Each test grants the call permission or leaves it out, picks
 * a plan through preferences, starts the app and clicks a home or toolbar button. The
 * AlertDialog's title gives the number that was chosen, its positive or negative button decides
 * whether an ACTION_CALL intent starts, and the shadow's next started activity shows that intent.
 */
package com.synelix;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelix.fragment.FormFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A call: permission check, a confirm dialog with the number, then a dial intent with the cleaned
 * number; a toast when the permission is denied.
 */
public class CallTest extends AppTest
{
    @Test
    public void callsTheButtonsNumberElseThePlansElseTheLocations() throws Exception
    {
        // Granted before the activity starts; without it the call ends in a toast, as in the
        // denied test.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        pickPlan("homeowner", "north", "residential");
        MainActivity activity = startApp();

        click(homeButton(activity, "Emergency Line"));
        assertEquals("(555) 010-9111", dialogTitle());
        click(((AlertDialog)latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialog's "(555) 010-9111" reduced to its digits, 5550109111, after tel:.
        assertEquals("tel:5550109111", call.getDataString());

        click(homeButton(activity, "Call Us"));
        assertEquals("(555) 010-1100", dialogTitle());
        click(((AlertDialog)latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // The negative button leaves no started activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        pickPlan("homeowner", "south", "south_standard");
        // Clears the singletons so a fresh start reads the new preferences.
        restartProcess();
        activity = startApp();
        click(homeButton(activity, "Call Us"));
        // Another location and plan lead to a different Call Us number.
        assertEquals("(555) 010-2000", dialogTitle());
        click(((AlertDialog)latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("tel:5550102000", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void formsNavButtonCallsThePlansNumber() throws Exception
    {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        pickPlan("homeowner", "north", "commercial");
        MainActivity activity = startApp();
        click(homeButton(activity, "Request Service"));
        assertTrue(topFragment(activity) instanceof FormFragment);

        // The toolbar's Call entry is found by its text, by searching the toolbar's view tree.
        click(viewWithText(activity.findViewById(R.id.toolbar), "Call"));
        assertEquals("(555) 010-1200", dialogTitle());
    }

    @Test
    public void showsAToastWhenThePermissionIsDenied() throws Exception
    {
        pickPlan("homeowner", "north", "residential");
        MainActivity activity = startApp();
        click(homeButton(activity, "Call Us"));

        assertEquals("This app has been denied access to call phones.", ShadowToast.getTextOfLatestToast());
        // Denied access also leads to a request for CALL_PHONE, the one permission asked for.
        assertArrayEquals(new String[] { Manifest.permission.CALL_PHONE },
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(latestDialog());
    }

    private static String dialogTitle()
    {
        // alertTitle is the title view in the support AlertDialog's layout.
        return ((TextView)latestDialog().findViewById(R.id.alertTitle)).getText().toString();
    }

    private static View viewWithText(View view, String text)
    {
        // Searches depth first in child order; the first TextView whose text equals the given text
        // wins, or null is returned when none does.
        if (view instanceof TextView && text.contentEquals(((TextView)view).getText()))
        {
            return view;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
            {
                View found = viewWithText(((ViewGroup)view).getChildAt(i), text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
