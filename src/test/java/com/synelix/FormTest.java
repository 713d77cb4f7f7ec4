/*
 * Exercises the "Request Service" form, a RecyclerView whose rows, including section headers and
 * notes, are reached by adapter position. openForm must run first, since it sets mForm, on which
 * the row, field and bind helpers depend. The tall h2000dp screen keeps every position laid out,
 * so each has a view holder. Posts are checked through the submissions.log the stub server writes
 * beside sDataFile, and refusals and invalid values through the dialog message. The last test
 * rebinds holders by hand to check that a row's value and input kind travel with the row, not the
 * holder.
 */
package com.synelix;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every field kind takes input, invalid values show their message, valid ones reach the
 * server, a refused post shows an error, and the nav button calls. The screen is tall enough to
 * show every row of the shipped form.
 */
@Config(qualifiers = "h2000dp")
public class FormTest extends AppTest
{
    /**
     * Set by openForm.
     */
    private RecyclerView mForm;

    @Test
    public void takesEveryKindOfFieldAndPostsTheValues() throws Exception
    {
        MainActivity activity = openForm();
        assertEquals("Request Service", ((Toolbar)activity.findViewById(R.id.toolbar)).getTitle().toString());
        // Section headers and notes take positions too, so field positions skip them: 1 to 4, then
        // 7 to 14.
        String[] titles = { "Your Details", "Full Name", "Email", "Phone", "Service Area",
                "We only use these details to answer your request.", "The Damage", "Type of Damage", "Rooms Affected",
                "Date Noticed", "Best Time to Call", "Preferred Visit", "Insurance Claim Filed", "Claim Number",
                "Description", "In an emergency, call us instead of waiting for a reply." };
        for (int i = 0; i < titles.length; i++)
        {
            assertEquals(titles[i], text(i, R.id.tv_title));
        }
        assertEquals("Submit", text(17, R.id.button));
        assertEquals("Springfield and Shelbyville", text(4, R.id.tv_placeholder));
        // Service Area shows its placeholder and cannot be edited.
        assertFalse(field(4).isEnabled());

        field(1).setText("Jane O'Doe");
        field(2).setText("jane@example.com");
        // Digits go in one at a time, as typing would, and the field formats them as they arrive.
        for (char c : "5551234567".toCharArray())
        {
            field(3).append(String.valueOf(c));
        }
        assertEquals("(555) 123-4567", field(3).getText().toString());
        ((Spinner)row(7).findViewById(R.id.spinner)).setSelection(2);
        field(8).setText("3");
        // The month is zero-based, so 2 becomes "Mar 05, 2024"; later, 11 becomes Dec.
        pickDate(9, 2024, 2, 5);
        assertEquals("Mar 05, 2024", text(9, R.id.tv_value));
        // Clicking the row opens a TimePickerDialog; 15:05 displays as "03:05pm " followed by text
        // the test leaves unchecked.
        click(row(10));
        pickTime(15, 5);
        assertTrue(text(10, R.id.tv_value).startsWith("03:05pm "));
        // The visit row asks for a date and then a time, and shows them as "09:30am ..., Dec 24
        // 2024".
        pickDate(11, 2024, 11, 24);
        pickTime(9, 30);
        assertTrue(text(11, R.id.tv_value).matches("09:30am .*, Dec 24 2024"));
        // Clicking the row toggles its switch on.
        click(row(12));
        assertTrue(((Switch)row(12).findViewById(R.id.bool_switch)).isChecked());
        field(13).setText("C-42");
        ((EditText)row(14).findViewById(R.id.edit_text)).setText("Water in the basement\nafter rain");

        click(row(17));
        JSONObject posted = posted();
        // Key and value pairs; the two time values are read back from the screen because only
        // their start is known.
        String[] expected = { "name", "Jane O'Doe", "email", "jane@example.com", "phone", "(555) 123-4567",
                "damage_type", "Storm", "rooms", "3", "date_noticed", "Mar 05, 2024", "call_time", text(10, R.id.tv_value),
                "visit", text(11, R.id.tv_value), "insurance_claim", "true", "claim_number", "C-42",
                "description", "Water in the basement\nafter rain" };
        for (int i = 0; i < expected.length; i += 2)
        {
            assertEquals(expected[i + 1], String.valueOf(posted.get(expected[i])));
        }
        // Eleven pairs must give exactly eleven keys, so rows such as Service Area and the notes
        // are not posted.
        assertEquals(expected.length / 2, posted.length());
    }

    @Test
    public void showsTheMessageOfTheFirstInvalidValue() throws Exception
    {
        openForm();
        // On an empty form the first required field, Full Name, is reported.
        assertEquals("Full Name is a required field.", submit());
        field(1).setText("Jane");
        // Text that is entered and then cleared still counts as missing.
        field(1).setText("");
        assertEquals("Full Name is a required field.", submit());
        field(1).setText("Jane Doe");
        field(2).setText("jane@example");
        assertEquals("jane@example is not a valid email address", submit());
        field(2).setText("jane@example.com");
        field(3).setText("55512");
        // The message echoes the field as shown, so "55512" appears formatted as "(555) 12".
        assertEquals("(555) 12 is not a valid phone number", submit());
        field(3).setText("555123456789");
        // Twelve digits are left unformatted and are rejected too.
        assertEquals("555123456789 is not a valid phone number", submit());
        field(3).setText("5551234567");
        assertEquals("Date Noticed is a required field.", submit());
        // None of the invalid submits reached the server log.
        assertEquals("", submissions());
    }

    @Test
    public void postsTheDefaultsThenShowsAnErrorWhenRefusedAndCallsFromTheNavButton() throws Exception
    {
        MainActivity activity = openForm();
        field(1).setText("Jane Doe");
        field(2).setText("jane@example.com");
        field(3).setText("5551234567");
        pickDate(9, 2024, 2, 5);
        click(row(17));
        JSONObject posted = posted();
        // Untouched fields post their defaults: the first damage type and false for the claim
        // switch.
        assertEquals("Water", posted.get("damage_type"));
        assertEquals(false, posted.get("insurance_claim"));

        JSONObject company = serverCompany();
        // After the server's copy renames the form, the same submit is refused.
        company.getJSONArray("forms").getJSONObject(0).put("id", "other");
        setServerCompany(company);
        click(row(17));
        // The post runs asynchronously, so the test waits for the error dialog.
        waitFor(() -> latestDialog() instanceof AlertDialog);
        assertEquals("An error occurred while submitting this form. Please try again.", dialogMessage());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ArrayList<View> call = new ArrayList<>();
        activity.findViewById(R.id.toolbar).findViewsWithText(call, "Call", View.FIND_VIEWS_WITH_TEXT);
        click(call.get(0));
        // The toolbar's Call button asks to confirm the company's number, which titles the dialog.
        assertEquals("(555) 010-1100", text(latestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)));
    }

    @Test
    public void aRowBoundAgainKeepsTheValueAndKindOfItsField() throws Exception
    {
        // The company of an earlier start and of the server: "Insurance Claim Filed" starts on
        JSONObject company = serverCompany();
        // Section 1, field 5 is "Insurance Claim Filed"; its default is set to on.
        company.getJSONArray("forms").getJSONObject(0).getJSONArray("sections").getJSONObject(1)
                .getJSONArray("fields").getJSONObject(5).getJSONObject("data").put("default", "true");
        setServerCompany(company);
        // Storing the same company as an earlier start's copy means the form opens with the
        // default already in place, before any fetch.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("company", company.toString()).commit();
        openForm();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, field(1).getInputType());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, field(2).getInputType());

        Switch claim = row(12).findViewById(R.id.bool_switch);
        assertTrue(claim.isChecked());
        click(row(12));
        bind(12, 12);
        // Rebinding the holder to its own row keeps the user's "off" instead of restoring the
        // default "on".
        assertFalse(claim.isChecked());

        field(13).setText("5551234567");
        bind(3, 13);
        // The phone holder, rebound to the claim-number row, shows its raw value with no phone
        // formatting, so it took that field's kind.
        assertEquals("5551234567", field(3).getText().toString());
    }

    /**
     * Binds the holder shown at one position to the row of another, as scrolling does.
     */
    @SuppressWarnings("unchecked")
    private void bind(int holderPosition, int rowPosition)
    {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>)mForm.getAdapter()).onBindViewHolder(mForm.findViewHolderForAdapterPosition(holderPosition), rowPosition);
    }

    private MainActivity openForm()
    {
        pickPlan("homeowner", "north", "residential");
        MainActivity activity = startApp();
        click(homeButton(activity, "Request Service"));
        mForm = activity.findViewById(R.id.recycler_view);
        return activity;
    }

    private View row(int position)
    {
        // Depends on the tall screen, since a position with no laid-out holder would yield null.
        return mForm.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id)
    {
        return text(row(position).findViewById(id));
    }

    private static String text(View view)
    {
        return ((TextView)view).getText().toString();
    }

    /**
     * The values of the post the server accepted.
     */
    private JSONObject posted() throws Exception
    {
        // The stub server writes the log asynchronously, so the test waits for the file to appear.
        waitFor(() -> Files.exists(sDataFile.resolveSibling("submissions.log")));
        String log = submissions();
        // Each log entry holds the method and path, followed by the JSON body.
        assertTrue(log.contains(" POST /companies/demo/forms/service_request {"));
        // The body is parsed from the first '{' onward.
        return new JSONObject(log.substring(log.indexOf('{')));
    }

    private EditText field(int position)
    {
        return row(position).findViewById(R.id.edit_text);
    }

    private String submit()
    {
        // Row 17 is Submit; the returned message is that of the dialog it raises.
        click(row(17));
        return dialogMessage();
    }

    private void pickDate(int position, int year, int month, int day)
    {
        click(row(position));
        DatePickerDialog dialog = (DatePickerDialog)latestDialog();
        // The month argument is zero-based, as DatePickerDialog expects.
        dialog.updateDate(year, month, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void pickTime(int hour, int minute)
    {
        // Expects the dialog a time row opened, or the second step of a date-and-time row, to be
        // the latest one.
        TimePickerDialog dialog = (TimePickerDialog)latestDialog();
        dialog.updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
