/*
 * Supplies blank rows for SPACER fields. The constructor registers that single type for
 * getFormFieldTypes, and onCreateViewHolder inflates form_item_spacer. The holder binds nothing,
 * never reports a value and ignores clicks, so the row only takes up space in the form.
 */
package com.synelix.forms.formdelegates;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synelix.R;
import com.synelix.forms.FormAdapterDelegate;
import com.synelix.forms.FormFieldValue;
import com.synelix.forms.FormViewHolder;
import com.synelix.model.FormField;

import java.util.ArrayList;
import java.util.List;

public class FormSpacerAdapterDelegate extends FormAdapterDelegate {
    final List<FormField.FormFieldType> mFormFieldTypes = new ArrayList<>();

    public FormSpacerAdapterDelegate(LayoutInflater layoutInflater, Activity activity, int viewType) {
        super(layoutInflater, activity, viewType);
        mFormFieldTypes.add(FormField.FormFieldType.SPACER);
    }

    @Override
    protected List<FormField.FormFieldType> getFormFieldTypes() {
        return mFormFieldTypes;
    }

    @NonNull
    @Override
    public FormViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing false leaves attaching the row to the caller; parent only supplies the layout
        // params.
        return new FieldViewHolder(mLayoutInflater.inflate(R.layout.form_item_spacer, parent, false));
    }


    /**
     * Holds no view references; the item view is passed to FormViewHolder unchanged.
     */
    static class FieldViewHolder extends FormViewHolder<String> {
        public FieldViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Nothing depends on the field, so a recycled spacer needs no reset when it is bound
         * again.
         */
        @Override
        public void bind(FormFieldValue<String> fieldValue) {
        }

        /**
         * Left empty because a spacer has nothing to focus or edit.
         */
        @Override
        public void onRowClicked() {

        }
    }
}
