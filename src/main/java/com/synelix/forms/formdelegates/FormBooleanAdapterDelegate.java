/*
 * Builds form rows for BOOLEAN fields. The delegate claims that single field type and inflates a
 * layout with a title and a switch. Its holder shows the field name and sets the switch from the
 * stored value, or from the field's default string when nothing is stored yet. Later toggles are
 * reported through onValueUpdated. A tap anywhere on the row flips the switch, which then takes
 * the same checked-change path as a direct toggle.
 */
package com.synelix.forms.formdelegates;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;

import com.synelix.R;
import com.synelix.forms.FormAdapterDelegate;
import com.synelix.forms.FormFieldValue;
import com.synelix.forms.FormViewHolder;
import com.synelix.model.FormField;

import java.util.ArrayList;
import java.util.List;

public class FormBooleanAdapterDelegate extends FormAdapterDelegate {
    /**
     * Field types this delegate serves, filled once in the constructor and returned by
     * getFormFieldTypes.
     */
    final List<FormField.FormFieldType> mFormFieldTypes = new ArrayList<>();

    public FormBooleanAdapterDelegate(LayoutInflater layoutInflater, Activity activity, int viewType) {
        super(layoutInflater, activity, viewType);
        mFormFieldTypes.add(FormField.FormFieldType.BOOLEAN);
    }

    @Override
    protected List<FormField.FormFieldType> getFormFieldTypes() {
        return mFormFieldTypes;
    }

    @Override
    @NonNull
    public FormViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new FieldViewHolder(mLayoutInflater.inflate(R.layout.form_item_boolean,
                parent, false));
    }

    static class FieldViewHolder extends FormViewHolder<Boolean> {
        @Bind(R.id.tv_title) public TextView mTvTitle;
        @Bind(R.id.bool_switch) public Switch mSwitch;

        public FieldViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(FormFieldValue<Boolean> fieldValue) {
            mTvTitle.setText(fieldValue.field.name);
            String defaultValueString = fieldValue.field.data.defaultValue;
            // A stored value takes priority; null means nothing has been stored yet, so the switch
            // starts as false.
            boolean defaultValue = fieldValue.getValue() == null ? false :
                    fieldValue.getValue();
            // A non-empty default string from the field data applies until a value is stored;
            // parseBoolean gives true only for "true" in any case, so "yes" becomes false.
            if (fieldValue.getValue() == null && !TextUtils.isEmpty(defaultValueString)) {
                defaultValue = Boolean.parseBoolean(defaultValueString);
            }
            mSwitch.setChecked(defaultValue);
            // Reports while binding are dropped, so the shown value is stored here directly.
            fieldValue.setValues(defaultValue, defaultValue);
        }

        @OnCheckedChanged(R.id.bool_switch)
        public void onCheckedChanged(boolean isChecked) {
            onValueUpdated(isChecked);
        }

        @Override
        public void onRowClicked() {
            // setChecked with the opposite state fires the switch's change listener, so a row tap
            // reports the new value through onCheckedChanged.
            mSwitch.setChecked(!mSwitch.isChecked());
        }
    }
}
