package com.synelix.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats the digits typed into the EditText as a US number, e.g. "(555) 123-4567". Anything after
 * an "x" is kept as an extension, e.g. "(555) 123-4567 x89".
 */
public class PhoneNumberTextWatcher implements TextWatcher {
    private final EditText mEditText;
    /**
     * True while this watcher sets the text, so that change is not formatted again.
     */
    private boolean mIsFormatting;

    public PhoneNumberTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        if (mIsFormatting) {
            return;
        }
        String text = s.toString();
        int extensionIndex = text.toLowerCase().indexOf('x');
        String formatted = format((extensionIndex >= 0 ? text.substring(0, extensionIndex) : text).replaceAll("\\D", ""));
        if (extensionIndex >= 0) {
            formatted += " x" + text.substring(extensionIndex + 1).replaceAll("\\D", "");
        }
        if (!formatted.equals(text)) {
            mIsFormatting = true;
            mEditText.setText(formatted);
            mEditText.setSelection(formatted.length());
            mIsFormatting = false;
        }
    }

    /**
     * Up to 3 digits stay as typed, then "(555) 1", "(555) 123-4" and so on up to 10 digits. More
     * than 10 digits are left unformatted.
     */
    static String format(String digits) {
        if (digits.length() <= 3 || digits.length() > 10) {
            return digits;
        } else if (digits.length() <= 6) {
            return "(" + digits.substring(0, 3) + ") " + digits.substring(3);
        }
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }
}
