/*
 * Checks FormFieldValue's validation through the check helper, which builds a field of one type,
 * sets the value and returns the error message or null. The first test shows that required only
 * rejects null and the empty string. The second runs typed values, as pairs of type and value in
 * one array, through each format and expects the whole value to match. It also checks the message
 * for a value in the wrong format.
 */
package com.synelix.forms;

import com.synelix.model.FormField;
import com.synelix.model.FormField.FormFieldType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FormFieldValueTest
{
    /**
     * The message for the value, null when it is valid.
     */
    private static String check(FormFieldType type, boolean required, Object value)
    {
        FormField field = new FormField("Field", type);
        field.required = required;
        // The same object is passed as both values.
        FormFieldValue.ValidationValue result = FormFieldValue.newInstance(field).setValues(value, value).validateValue();
        // valid and a missing message must agree, so callers may test the message alone.
        assertEquals(result.valid, result.errorMessage == null);
        return result.errorMessage;
    }

    @Test
    public void requiredRejectsNothingAndEmptyAlone()
    {
        assertEquals("Field is a required field.", check(FormFieldType.TEXT, true, null));
        assertEquals("Field is a required field.", check(FormFieldType.EMAIL, true, ""));
        // false is a value, not an empty one, so a required boolean accepts it.
        assertNull(check(FormFieldType.BOOLEAN, true, false));
        assertNull(check(FormFieldType.EMAIL, false, null));
        // An empty value that is not required passes without any format check.
        assertNull(check(FormFieldType.PHONE, false, ""));
    }

    @Test
    public void eachTypeMatchesTheWholeValue()
    {
        Object[] valid = { FormFieldType.EMAIL, "jane.o+form@mail.example.com", FormFieldType.NUMBER, "-12.5",
                FormFieldType.PHONE, "(555) 123-4567", FormFieldType.PHONE, "555.123.4567 x89", FormFieldType.PHONE, "5551234567",
                FormFieldType.NAME, "Zoë O'Neil-Smith", FormFieldType.TEXT, "anything 123 !", FormFieldType.DATE, "Mar 05, 2024" };
        // The array alternates type and value, so each step reads two entries.
        for (int i = 0; i < valid.length; i += 2)
        {
            assertNull(valid[i + 1].toString(), check((FormFieldType)valid[i], true, valid[i + 1]));
        }
        // Each fails on the whole text: a trailing space, no dot in the domain, a space in the
        // address, "3." or "1e3" as numbers, 7 or 11 phone digits, an extension without a space,
        // digits in a name.
        Object[] invalid = { FormFieldType.EMAIL, "jane@example", FormFieldType.EMAIL, "jane@example.com ",
                FormFieldType.EMAIL, "a b@example.com", FormFieldType.NUMBER, "3.", FormFieldType.NUMBER, "1e3",
                FormFieldType.PHONE, "555-1234", FormFieldType.PHONE, "(555) 123-4567x89", FormFieldType.PHONE, "55512345678",
                FormFieldType.NAME, "R2D2" };
        for (int i = 0; i < invalid.length; i += 2)
        {
            FormFieldType type = (FormFieldType)invalid[i];
            // Not required, so only the format is checked, and the message names the value and the
            // type's display name.
            assertEquals(invalid[i + 1] + " is not a valid " + type.displayType, check(type, false, invalid[i + 1]));
        }
    }
}
