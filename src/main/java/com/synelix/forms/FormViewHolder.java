package com.synelix.forms;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import rx.subjects.PublishSubject;

/**
 * The Base RecyclerView's ViewHolder that auto-binds the view and calls the `bind` method
 * so that the view can be updated. Also contains convenience methods for updating the value
 * of the field associated to this view so that it gets broadcasted properly.
 */
public abstract class FormViewHolder<T> extends RecyclerView.ViewHolder {

    private PublishSubject<FormFieldValue> mRxSubject;
    private FormFieldValue<T> mFormFieldValue;
    /**
     * True only while a subclass bind runs.
     */
    private boolean mIsBinding;

    public FormViewHolder(View itemView) {
        super(itemView);
        itemView.setClickable(true);
        // A tap anywhere on the row goes to onRowClicked.
        itemView.setOnClickListener(v -> onRowClicked());

        ButterKnife.bind(this, itemView);
    }

    public final void bind(FormFieldValue<T> formFieldValue, PublishSubject<FormFieldValue> rxSubject) {
        // Widget setters called during bind can fire their change listeners. This flag keeps those
        // calls from publishing values.
        mIsBinding = true; // Suppress value updates while binding
        mFormFieldValue = formFieldValue;
        mRxSubject = rxSubject;
        bind(formFieldValue);
        mIsBinding = false;
    }

    public abstract void bind(FormFieldValue<T> formFieldValue);

    public abstract void onRowClicked();

    /**
     * Uses the same object as both the stored value and the displayed value.
     */
    public void onValueUpdated(T newValue) {
        onValueUpdated(newValue, newValue);
    }

    public void onValueUpdated(T newValue, T displayValue) {
        if (!mIsBinding) {
            // Updates the bound FormFieldValue in place, then publishes that same instance.
            mRxSubject.onNext(mFormFieldValue.setValues(newValue, displayValue));
        }
    }
}
