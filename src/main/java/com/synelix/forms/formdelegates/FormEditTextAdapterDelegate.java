/*
 * Shows single-line form fields as an editable row. The constructor records the field types this
 * delegate handles, and getFormFieldTypes reports them to the FormAdapterDelegate base.
 * onCreateViewHolder inflates form_item_edittext into a FieldViewHolder. That holder's bind fills
 * the title and placeholder, sets the text and input type for the field type, and adds a
 * phone-formatting watcher for PHONE fields. From then on, each edit goes through onTextChanged to
 * onValueUpdated, and a row click focuses the field and opens the keyboard.
 */
package com.synelix.forms.formdelegates;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnTextChanged;

import com.synelix.R;
import com.synelix.forms.FormAdapterDelegate;
import com.synelix.forms.FormFieldValue;
import com.synelix.forms.FormViewHolder;
import com.synelix.model.FormField;
import com.synelix.util.PhoneNumberTextWatcher;
import com.synelix.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FormEditTextAdapterDelegate extends FormAdapterDelegate {
    /**
     * Filled once in the constructor and returned by reference from getFormFieldTypes.
     */
    final List<FormField.FormFieldType> mFormFieldTypes = new ArrayList<>();

    public FormEditTextAdapterDelegate(LayoutInflater layoutInflater, Activity activity, int viewType) {
        super(layoutInflater, activity, viewType);
        mFormFieldTypes.add(FormField.FormFieldType.EMAIL);
        mFormFieldTypes.add(FormField.FormFieldType.NUMBER);
        mFormFieldTypes.add(FormField.FormFieldType.PHONE);
        mFormFieldTypes.add(FormField.FormFieldType.TEXT);
        mFormFieldTypes.add(FormField.FormFieldType.NAME);
        // LABEL uses this same editable layout, but bind disables the EditText for it, so labels
        // show as read-only rows.
        mFormFieldTypes.add(FormField.FormFieldType.LABEL);
    }

    @Override
    protected List<FormField.FormFieldType> getFormFieldTypes() {
        return mFormFieldTypes;
    }

    @NonNull
    @Override
    public FormViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing false means the row is not attached to parent here; parent only supplies the
        // layout params.
        return new FieldViewHolder(mLayoutInflater.inflate(R.layout.form_item_edittext, parent, false));
    }


    static class FieldViewHolder extends FormViewHolder<String> {

        @Bind(R.id.tv_title)
        public TextView mTvTitle;

        @Bind(R.id.tv_placeholder)
        public TextView mTvPlaceholder;

        @Bind(R.id.edit_text)
        public EditText mEditText;

        /**
         * Set only when the last bind was for a PHONE field; it is null after any other bind.
         */
        private TextWatcher mTextWatcher;

        public FieldViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(FormFieldValue<String> fieldValue) {
            mTvTitle.setText(fieldValue.field.name);
            mTvPlaceholder.setText(fieldValue.field.data.placeholder);
            // Only LABEL rows are disabled; every other type handled here stays editable.
            mEditText.setEnabled(fieldValue.field.type != FormField.FormFieldType.LABEL);
            // Holders are reused across rows, so a watcher from an earlier PHONE binding must be
            // dropped before the text is set. Otherwise it stays on a row now bound to another
            // type.
            if (mTextWatcher != null) {
                mEditText.removeTextChangedListener(mTextWatcher);
                mTextWatcher = null;
            }
            // The old watcher is already removed and the new one is not yet added, so the phone
            // formatter never sees this initial text. The holder's own listener does fire, though:
            // onTextChanged sends the same value back through onValueUpdated and updates the
            // placeholder.
            mEditText.setText(fieldValue.getValue());
            // LABEL has no case, so its input type stays whatever the recycled EditText last had.
            // The view is disabled for LABEL anyway.
            switch (fieldValue.field.type) {
                case TEXT:
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case EMAIL:
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case NUMBER:
                    mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case NAME:
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                    break;
                case PHONE:
                    mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                    mTextWatcher = new PhoneNumberTextWatcher(mEditText);
                    break;
            }
            // Added after setText so that formatting applies only to what the user types.
            if (mTextWatcher != null) {
                mEditText.addTextChangedListener(mTextWatcher);
            }
        }

        @OnTextChanged(R.id.edit_text)
        public void onTextChanged(CharSequence text) {
            // Runs on every change, including the setText in bind.
            onValueUpdated(text.toString());
            // The placeholder shows only while the field is empty: "" makes it VISIBLE, and "a"
            // hides it with GONE.
            mTvPlaceholder.setVisibility(TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onRowClicked() {
            // Focus comes first so that the soft keyboard opens for this field.
            mEditText.requestFocus();
            ViewUtils.showSoftKeyboard(mEditText);
        }
    }
}
