/*
 * Pairs a form field with its current raw value and display value, and checks the raw value
 * against the field's rules. The ValidationValue class carries the result.
 */
package com.synelix.forms;

import android.text.TextUtils;

import com.synelix.model.FormField;

public class FormFieldValue<T> {
    public static <T> FormFieldValue<T> newInstance(FormField field) {
        return new FormFieldValue<>(field);
    }

    public final FormField field;

    private T mValue;
    private T mDisplayValue;

    public FormFieldValue(FormField field) {
        this.field = field;
    }

    public T getValue() {
        return mValue;
    }

    public T getDisplayValue() {
        return mDisplayValue;
    }

    /**
     * Returns this, so a view holder can set values and emit the same object in one expression.
     */
    public FormFieldValue<T> setValues(T value, T displayValue) {
        mValue = value;
        mDisplayValue = displayValue;
        return this;
    }

    /**
     * The required check runs first and treats null or an empty toString as missing. The regex is
     * applied only to non-empty values, so an empty optional field is always valid.
     */
    public ValidationValue validateValue() {
        if (field.required && (mValue == null || mValue.toString().isEmpty())) {
            return new ValidationValue(false, field.name + " is a required field.");
        }

        String valueStr = mValue != null ? mValue.toString() : null;
        if (!TextUtils.isEmpty(valueStr)) {
            // matches() needs the whole string to fit the pattern, not just part of it.
            if (field.type.validationRegex != null && !field.type.validationRegex.matcher(valueStr).matches()) {
                return new ValidationValue(false, mValue + " is not a valid " + field.type.displayType);
            }
        }

        return new ValidationValue(true, null);
    }

    public static class ValidationValue {
        public final boolean valid;
        public final String errorMessage;

        public ValidationValue(boolean valid, String errorMessage) {
            this.valid = valid;
            this.errorMessage = errorMessage;
        }
    }

    public static class ValidationException extends RuntimeException {
        public ValidationException(String message) {
            super(message);
        }
    }
}
