/*
 * Builds form rows for BUTTON fields. The delegate claims that one field type and inflates a
 * button layout, and its holder labels the button with the field name. The button itself is made
 * inert, so a tap is handled by the row. onRowClicked then reports the press as a null value.
 */
package com.synelix.forms.formdelegates;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;

import com.synelix.R;
import com.synelix.forms.FormAdapterDelegate;
import com.synelix.forms.FormFieldValue;
import com.synelix.forms.FormViewHolder;
import com.synelix.model.FormField;

import java.util.ArrayList;
import java.util.List;

public class FormButtonAdapterDelegate extends FormAdapterDelegate {
    final List<FormField.FormFieldType> mFormFieldTypes = new ArrayList<>();

    public FormButtonAdapterDelegate(LayoutInflater layoutInflater, Activity activity, int viewType) {
        super(layoutInflater, activity, viewType);
        mFormFieldTypes.add(FormField.FormFieldType.BUTTON);
    }

    @Override
    protected List<FormField.FormFieldType> getFormFieldTypes() {
        return mFormFieldTypes;
    }

    @Override
    @NonNull
    public FormViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FieldViewHolder(mLayoutInflater.inflate(R.layout.form_item_button,
                parent, false));
    }

    static class FieldViewHolder extends FormViewHolder<String> {
        @Bind(R.id.button) public Button mButton;

        public FieldViewHolder(View itemView) {
            super(itemView);

            // With clicking and focus turned off, the button does not take touches or focus
            // itself, so these go to the row view and reach onRowClicked.
            mButton.setClickable(false);
            mButton.setFocusable(false);
        }

        @Override
        public void bind(FormFieldValue<String> fieldValue) {
            mButton.setText(fieldValue.field.name);
        }

        @Override
        public void onRowClicked() {
            // A button row carries no value, so the press is signalled by reporting null.
            onValueUpdated(null);
        }
    }
}
