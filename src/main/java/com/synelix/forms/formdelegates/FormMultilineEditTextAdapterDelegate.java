/*
 * Shows MULTILINE_TEXT fields as a free-text row. getFormFieldTypes reports that one type to the
 * FormAdapterDelegate base, and onCreateViewHolder inflates form_item_multiline_edittext into a
 * FieldViewHolder. That holder's bind fills the title, placeholder and text. Each edit then runs
 * onTextChanged, which stores the text through onValueUpdated and toggles the placeholder. A row
 * click focuses the editor and opens the keyboard.
 */
package com.synelix.forms.formdelegates;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.synelix.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FormMultilineEditTextAdapterDelegate extends FormAdapterDelegate {
    final List<FormField.FormFieldType> mFormFieldTypes = new ArrayList<>();

    public FormMultilineEditTextAdapterDelegate(LayoutInflater layoutInflater, Activity activity, int viewType) {
        super(layoutInflater, activity, viewType);
        mFormFieldTypes.add(FormField.FormFieldType.MULTILINE_TEXT);
    }

    @Override
    protected List<FormField.FormFieldType> getFormFieldTypes() {
        return mFormFieldTypes;
    }

    @NonNull
    @Override
    public FormViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing false means the row is not attached here; parent only supplies the layout
        // params.
        return new FieldViewHolder(mLayoutInflater.inflate(R.layout.form_item_multiline_edittext, parent, false));
    }


    static class FieldViewHolder extends FormViewHolder<String> {

        @Bind(R.id.tv_title)
        public TextView mTvTitle;

        @Bind(R.id.tv_placeholder)
        public TextView mTvPlaceholder;

        @Bind(R.id.edit_text)
        public EditText mEditText;

        public FieldViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(FormFieldValue<String> fieldValue) {
            mTvTitle.setText(fieldValue.field.name);
            mTvPlaceholder.setText(fieldValue.field.data.placeholder);
            // The bound TextWatcher fires on this setText, so whatever getDisplayValue returns is
            // passed straight on through onValueUpdated as the field's value. No input type or
            // extra watcher is set, so the EditText keeps the settings from its layout.
            mEditText.setText(fieldValue.getDisplayValue());
        }

        @OnTextChanged(R.id.edit_text)
        public void onTextChanged(CharSequence text) {
            // Runs on every change, including the setText in bind.
            onValueUpdated(text.toString());
            // The placeholder shows only while the text is empty: "" makes it VISIBLE, and "x"
            // hides it with GONE.
            mTvPlaceholder.setVisibility(TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onRowClicked() {
            // Focus is requested before the keyboard is shown so that input goes to this field.
            mEditText.requestFocus();
            ViewUtils.showSoftKeyboard(mEditText);
        }
    }
}
