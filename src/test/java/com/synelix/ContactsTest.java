/*
 * Runs the team screen end to end under Robolectric with the helpers inherited from AppTest. It
 * puts one contact photo beside the app's data file, picks the homeowner plan and opens "Our Team"
 * from home. It then checks the three contact rows, where a hidden view counts as no value, and
 * that only the staged photo loads. Last, it taps a phone number and confirms the dialog, which
 * starts an activity with a tel: URI.
 */
package com.synelix;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelix.fragment.ContactsFragment;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plan's contacts with photo, name, title, phone and email; a tap on the phone calls.
 */
public class ContactsTest extends AppTest
{
    @Test
    public void showsThePlansContactsAndCallsATappedPhone() throws Exception
    {
        Path photos = Files.createDirectories(sDataFile.resolveSibling("photos"));
        // REPLACE_EXISTING lets the copy succeed when an earlier run left the file in place;
        // without it Files.copy throws.
        Files.copy(Paths.get("stubs/server/photos/ann.png"), photos.resolve("ann.png"), StandardCopyOption.REPLACE_EXISTING);
        // Granted before start so that confirming the call dialog can go straight to starting the
        // dial activity.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        pickPlan("homeowner", "north", "commercial");
        MainActivity activity = startApp();
        click(homeButton(activity, "Our Team"));
        assertTrue(topFragment(activity) instanceof ContactsFragment);

        RecyclerView contacts = activity.findViewById(R.id.lv_contacts);
        assertEquals(3, contacts.getChildCount());
        // Columns are name, title, phone and email; a null means text() found that view GONE for
        // that row.
        String[][] shown = {
                { "Ann Parker", "Project Manager", "(555) 010-3001", "ann@example.com" },
                { "Bob Chen", "Estimator", "(555) 010-3002 x12", null },
                { "Cara Diaz", "Office Coordinator", null, "cara@example.com" } };
        for (int i = 0; i < 3; i++)
        {
            View row = contacts.getChildAt(i);
            assertEquals(shown[i][0], text(row, R.id.tv_name));
            assertEquals(shown[i][1], text(row, R.id.tv_title));
            assertEquals(shown[i][2], text(row, R.id.tv_phone));
            assertEquals(shown[i][3], text(row, R.id.tv_email));
        }
        ImageView annPhoto = contacts.getChildAt(0).findViewById(R.id.iv_photo);
        // The photo loads asynchronously, so the test polls until a bitmap replaces the empty
        // drawable.
        waitFor(() -> annPhoto.getDrawable() instanceof BitmapDrawable);
        assertEquals(48, ((BitmapDrawable)annPhoto.getDrawable()).getBitmap().getWidth());
        // Bob has no file in the photos directory, so his image view keeps no drawable at all.
        assertNull(((ImageView)contacts.getChildAt(1).findViewById(R.id.iv_photo)).getDrawable());

        TextView phone = contacts.getChildAt(1).findViewById(R.id.tv_phone);
        Spanned number = (Spanned)phone.getText();
        // The phone text is a Spanned carrying a ClickableSpan, and the first span's onClick is
        // invoked directly with the view.
        number.getSpans(0, number.length(), ClickableSpan.class)[0].onClick(phone);
        // Runs the queued main-thread work so the confirmation dialog exists before it is read.
        idle();
        assertEquals("(555) 010-3002 x12", ((TextView)latestDialog().findViewById(R.id.alertTitle)).getText().toString());
        click(((AlertDialog)latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The number loses its punctuation and the extension becomes a suffix: "(555) 010-3002
        // x12" gives "tel:5550103002;12".
        assertEquals("tel:5550103002;12", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * What the row shows in that view, null when the view is gone.
     */
    private static String text(View row, int id)
    {
        TextView view = row.findViewById(id);
        // A view that is only INVISIBLE still returns its text; only GONE maps to null.
        return view.getVisibility() == View.GONE ? null : view.getText().toString();
    }
}
