package com.synelix.forms.formdelegates;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemSelected;

import com.synelix.R;
import com.synelix.forms.FormAdapterDelegate;
import com.synelix.forms.FormFieldValue;
import com.synelix.forms.FormViewHolder;
import com.synelix.model.FormField;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegate for SPINNER fields, shown as a title and a spinner of the field's data items.
 */
public class FormSpinnerAdapterDelegate extends FormAdapterDelegate {
    final List<FormField.FormFieldType> mFormFieldTypes = new ArrayList<>();

    public FormSpinnerAdapterDelegate(LayoutInflater layoutInflater, Activity activity, int viewType) {
        super(layoutInflater, activity, viewType);
        mFormFieldTypes.add(FormField.FormFieldType.SPINNER);
    }

    @Override
    protected List<FormField.FormFieldType> getFormFieldTypes() {
        return mFormFieldTypes;
    }

    @Override
    @NonNull
    public FormViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FieldViewHolder(mLayoutInflater.inflate(R.layout.form_item_spinner,
                parent, false));
    }

    static class FieldViewHolder extends FormViewHolder<String> {
        @Bind(R.id.tv_title) public TextView mTvTitle;
        @Bind(R.id.spinner) public Spinner mSpinner;

        public FieldViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(FormFieldValue<String> fieldValue) {
            mTvTitle.setText(fieldValue.field.name);
            List<String> items = fieldValue.field.data.items;
            ArrayAdapter<String> adapter = new ArrayAdapter<>(itemView.getContext(),
                    android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // A new adapter resets the spinner, so the starting item is reported once the spinner
            // is laid out, after this bind.
            mSpinner.setAdapter(adapter);
            // The chosen item, else the default; the first item when neither is in the list.
            String value = fieldValue.getValue() != null ? fieldValue.getValue() : fieldValue.field.data.defaultValue;
            mSpinner.setSelection(Math.max(items.indexOf(value), 0));
        }

        @OnItemSelected(R.id.spinner)
        public void onItemSelected(int position) {
            onValueUpdated((String) mSpinner.getItemAtPosition(position));
        }

        @Override
        public void onRowClicked() {
            mSpinner.performClick();
        }
    }
}
