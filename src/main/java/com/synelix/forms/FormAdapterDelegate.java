/*
 * Base class for the list delegates that render form rows. Each subclass names the field types it
 * handles. A row is claimed when its field type is in that list, and binding hands the row's value
 * and the shared value subject to the holder.
 */
package com.synelix.forms;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.synelix.forms.adapterdelegates.AdapterDelegate;
import com.synelix.model.FormField;

import java.util.List;

import rx.subjects.PublishSubject;

public abstract class FormAdapterDelegate extends AdapterDelegate<List<FormFieldValue>,
        PublishSubject<FormFieldValue>, FormViewHolder> {

    protected final LayoutInflater mLayoutInflater;
    protected final Activity mActivity;

    public FormAdapterDelegate(LayoutInflater layoutInflater, Activity activity, int viewType) {
        super(viewType);
        mLayoutInflater = layoutInflater;
        mActivity = activity;
    }

    /**
     * Queried on every isForViewType call, once for each row checked.
     */
    protected abstract List<FormField.FormFieldType> getFormFieldTypes();

    /**
     * Final, so a delegate always matches rows by field type alone.
     */
    @Override
    public final boolean isForViewType(@NonNull List<FormFieldValue> items, int position) {
        return getFormFieldTypes().contains(items.get(position).field.type);
    }

    @Override
    public void onBindViewHolder(@NonNull List<FormFieldValue> formFields,
                                 PublishSubject<FormFieldValue> rxSubject,
                                 int position,
                                 @NonNull FormViewHolder holder) {
        holder.bind(formFields.get(position), rxSubject);
    }
}
