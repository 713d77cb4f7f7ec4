/*
 * Checks that PhoneNumberTextWatcher rewrites its EditText's text as digits arrive. Ten digits
 * give (555) 123-4567, and an extension becomes an x suffix.
 */
package com.synelix.util;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTextWatcherTest
{
    @Test
    public void formatsTenDigitsAndKeepsTheExtension()
    {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.addTextChangedListener(new PhoneNumberTextWatcher(editText));
        // Pairs of input and expected text: 555 stays as it is, a fourth digit opens (555) 1,
        // eleven digits stay as typed, and dots or ext. are normalised.
        String[] cases = { "5551234567", "(555) 123-4567", "555", "555", "5551", "(555) 1", "555123", "(555) 123",
                "5551234", "(555) 123-4", "555.123.4567", "(555) 123-4567", "55512345678", "55512345678",
                "5551234567x89", "(555) 123-4567 x89", "555-123-4567 ext. 89", "(555) 123-4567 x89" };
        for (int i = 0; i < cases.length; i += 2)
        {
            editText.setText(cases[i]);
            assertEquals(cases[i + 1], editText.getText().toString());
        }

        // Typed at the cursor, which each formatting leaves at the end.
        editText.setText("");
        for (char c : "5551234567".toCharArray())
        {
            // Inserting at the selection start relies on each rewrite leaving the cursor at the
            // end.
            editText.getText().insert(editText.getSelectionStart(), String.valueOf(c));
        }
        assertEquals("(555) 123-4567", editText.getText().toString());
    }
}
