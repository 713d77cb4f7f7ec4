/*
 * Shows HEADER form fields as a title-only row. The constructor registers HEADER as the only type
 * that getFormFieldTypes reports, and onCreateViewHolder inflates form_item_header into a
 * FieldViewHolder. That holder's bind writes the field name into the title. The holder never calls
 * onValueUpdated and ignores clicks, so headers carry no form value.
 */
package com.synelix.forms.formdelegates;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.synelix.R;
import com.synelix.forms.FormAdapterDelegate;
import com.synelix.forms.FormFieldValue;
import com.synelix.forms.FormViewHolder;
import com.synelix.model.FormField;

import java.util.ArrayList;
import java.util.List;

public class FormHeaderAdapterDelegate extends FormAdapterDelegate {
    final List<FormField.FormFieldType> mFormFieldTypes = new ArrayList<>();

    public FormHeaderAdapterDelegate(LayoutInflater layoutInflater, Activity activity, int viewType) {
        super(layoutInflater, activity, viewType);
        mFormFieldTypes.add(FormField.FormFieldType.HEADER);
    }

    @Override
    protected List<FormField.FormFieldType> getFormFieldTypes() {
        return mFormFieldTypes;
    }

    @NonNull
    @Override
    public FormViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing false leaves attaching the row to the caller; parent only provides the layout
        // params.
        return new FieldViewHolder(mLayoutInflater.inflate(R.layout.form_item_header, parent, false));
    }


    static class FieldViewHolder extends FormViewHolder<String> {

        @Bind(R.id.tv_title)
        public TextView mTvTitle;

        public FieldViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(FormFieldValue<String> fieldValue) {
            // Only the field name is read; the value in fieldValue is ignored.
            mTvTitle.setText(fieldValue.field.name);
        }

        /**
         * Left empty because a header has no input to focus.
         */
        @Override
        public void onRowClicked() {

        }
    }
}
