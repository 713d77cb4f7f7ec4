/*
 * Flattens a Form into one list of FormFieldValue rows and renders each row through the delegate
 * registered for its field type. View holders push edits through mValueSetSubject, and the
 * adapter's subscription writes them back into the row list. When the button row emits, the whole
 * list is published on mValidateSubject so subscribers can validate it. getFooterRows reports
 * footer positions within the same list.
 */
package com.synelix.forms;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.synelix.forms.adapterdelegates.AdapterDelegatesManager;
import com.synelix.forms.formdelegates.FormBooleanAdapterDelegate;
import com.synelix.forms.formdelegates.FormButtonAdapterDelegate;
import com.synelix.forms.formdelegates.FormDatePickerAdapterDelegate;
import com.synelix.forms.formdelegates.FormEditTextAdapterDelegate;
import com.synelix.forms.formdelegates.FormFooterAdapterDelegate;
import com.synelix.forms.formdelegates.FormHeaderAdapterDelegate;
import com.synelix.forms.formdelegates.FormMultilineEditTextAdapterDelegate;
import com.synelix.forms.formdelegates.FormSpacerAdapterDelegate;
import com.synelix.forms.formdelegates.FormSpinnerAdapterDelegate;
import com.synelix.model.Form;
import com.synelix.model.FormField;
import com.synelix.model.FormSection;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

/**
 * Adapter used to render a {@link Form}. The rows are laid out as:
 *   For each section:
 *   | Section header
 *   | Form fields
 *   | Section footer (if any)
 *  Spacer
 *  Done Button
 *  Spacer
 */
public class FormRecyclerViewAdapter extends RecyclerView.Adapter<FormViewHolder> {
    /**
     * A position in the adapter is an index into this list. Header, footer, spacer and button rows
     * are built from new FormField objects that don't come from the form.
     */
    private final List<FormFieldValue> mValues;
    private final AdapterDelegatesManager<List<FormFieldValue>, PublishSubject<FormFieldValue>, FormViewHolder> mDelegateManager;
    private final PublishSubject<List<FormFieldValue>> mValidateSubject;
    private final PublishSubject<FormFieldValue> mValueSetSubject;

    /**
     * Example: two sections with 3 and 2 fields, where only the first has a footer, give 1+3+1 +
     * 1+2 + 3 = 11 rows.
     */
    public FormRecyclerViewAdapter(Form form, Activity activity, LayoutInflater layoutInflater) {
        mValues = new ArrayList<>();
        for (FormSection section : form.sections) {
            mValues.add(FormFieldValue.newInstance(new FormField(section.name, FormField.FormFieldType.HEADER)));
            for (FormField field : section.fields) {
                mValues.add(FormFieldValue.newInstance(field));
            }
            if (section.footer != null) {
                mValues.add(FormFieldValue.newInstance(new FormField(section.footer.text, FormField.FormFieldType.FOOTER)));
            }
        }
        mValues.add(FormFieldValue.newInstance(new FormField(null, FormField.FormFieldType.SPACER)));
        mValues.add(FormFieldValue.newInstance(new FormField(form.doneButtonText, FormField.FormFieldType.BUTTON)));
        mValues.add(FormFieldValue.newInstance(new FormField(null, FormField.FormFieldType.SPACER)));

        mDelegateManager = new AdapterDelegatesManager<>();
        // The view type numbers 0 to 8 must stay distinct, one for each delegate.
        mDelegateManager.addDelegate(new FormBooleanAdapterDelegate(layoutInflater, activity, 0));
        mDelegateManager.addDelegate(new FormEditTextAdapterDelegate(layoutInflater, activity, 1));
        mDelegateManager.addDelegate(new FormDatePickerAdapterDelegate(layoutInflater, activity, 2));
        mDelegateManager.addDelegate(new FormSpinnerAdapterDelegate(layoutInflater, activity, 3));
        mDelegateManager.addDelegate(new FormHeaderAdapterDelegate(layoutInflater, activity, 4));
        mDelegateManager.addDelegate(new FormFooterAdapterDelegate(layoutInflater, activity, 5));
        mDelegateManager.addDelegate(new FormMultilineEditTextAdapterDelegate(layoutInflater, activity, 6));
        mDelegateManager.addDelegate(new FormButtonAdapterDelegate(layoutInflater, activity, 7));
        mDelegateManager.addDelegate(new FormSpacerAdapterDelegate(layoutInflater, activity, 8));

        // When the done button is tapped, all field values are emitted over this subject
        // so that subscribers can validate them.
        mValidateSubject = PublishSubject.create();

        // When a new value has been set, it's sent over this subject so that it can update the
        // value in its field in the `mValues` list.
        mValueSetSubject = PublishSubject.create();
        // The subscription is made once here and lives as long as the subject.
        mValueSetSubject.subscribe(newValue -> {
            if (newValue.field.type == FormField.FormFieldType.BUTTON) {
                // Publishes the live list itself, not a copy, so subscribers see every value set
                // so far.
                mValidateSubject.onNext(mValues);
            } else {
                for (FormFieldValue formFieldValue : mValues) {
                    // Fields are matched by reference. Holders emit the same FormFieldValue
                    // objects they were bound with from mValues, so this finds and rewrites that
                    // same entry.
                    if (formFieldValue.field == newValue.field) {
                        formFieldValue.setValues(newValue.getValue(), newValue.getDisplayValue());
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The manager gets the full list along with the position, so each delegate can inspect
        // that row's field type.
        return mDelegateManager.getItemViewType(mValues, position);
    }

    @Override
    public FormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mDelegateManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FormViewHolder holder, int position) {
        mDelegateManager.onBindViewHolder(mValues, mValueSetSubject, position, holder);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Scans every row for the footer type; in the 11-row example this returns [4].
     */
    public List<Integer> getFooterRows() {
        List<Integer> footerRows = new ArrayList<>();
        for (int i = 0; i < mValues.size(); i++) {
            if (mValues.get(i).field.type == FormField.FormFieldType.FOOTER) {
                footerRows.add(i);
            }
        }
        return footerRows;
    }

    /**
     * Being a PublishSubject, it delivers only to subscribers already attached when the button is
     * tapped.
     */
    public PublishSubject<List<FormFieldValue>> getValidateSubject() {
        return mValidateSubject;
    }
}
