/*
 * Builds form rows for DATE, TIME and DATETIME fields. Binding a row installs a row click listener
 * that opens a picker matching the field's type: a date picker, a time picker, or a date picker
 * followed by a time picker. Each is seeded with the current moment. When the chain emits, setDate
 * formats the time with a per-type format cached in a map. It passes the text to the holder's
 * onValueUpdated, which also writes it into the value view.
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
import com.synelix.forms.OnClickFormViewHolder;
import com.synelix.model.FormField;
import com.synelix.util.PickerDialogHelper;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class FormDatePickerAdapterDelegate extends FormAdapterDelegate {
    final List<FormField.FormFieldType> mFormFieldTypes = new ArrayList<>();
    /**
     * Formats keyed by field type and built on first use, so each type's SimpleDateFormat is
     * created once per delegate and reused on later picks.
     */
    final Map<FormField.FormFieldType, SimpleDateFormat> mDisplayDateFormats;


    public FormDatePickerAdapterDelegate(LayoutInflater layoutInflater, Activity activity,
                                         int viewType) {
        super(layoutInflater, activity, viewType);
        mFormFieldTypes.add(FormField.FormFieldType.DATE);
        mFormFieldTypes.add(FormField.FormFieldType.TIME);
        mFormFieldTypes.add(FormField.FormFieldType.DATETIME);
        mDisplayDateFormats = new HashMap<>();
    }

    @Override
    protected List<FormField.FormFieldType> getFormFieldTypes() {
        return mFormFieldTypes;
    }

    @Override
    @NonNull
    public FormViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FieldViewHolder(mLayoutInflater.inflate(R.layout.form_item_date,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<FormFieldValue> formFields,
                                 PublishSubject<FormFieldValue> rxSubject, int position,
                                 @NonNull FormViewHolder viewHolder) {
        // The base bind runs first. The click listener is then set again on every bind, so a
        // recycled holder captures the field value of its current position.
        super.onBindViewHolder(formFields, rxSubject, position, viewHolder);
        final FormFieldValue formFieldValue = formFields.get(position);
        // The cast depends on onCreateViewHolder having built a FieldViewHolder, which extends
        // OnClickFormViewHolder<String>.
        OnClickFormViewHolder<String> onClickFormViewHolder =
                (OnClickFormViewHolder<String>) viewHolder;
        onClickFormViewHolder.setOnRowClickListener(
                new OnClickFormViewHolder.OnRowClickListener() {
                    @Override
                    public void onClick(final OnClickFormViewHolder holder) {
                        // Each click gets a new calendar at the current time, so the pickers open
                        // on now rather than on an earlier pick.
                        final Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());

                        Observable<Calendar> observable = null;
                        //noinspection ConstantConditions
                        switch(formFieldValue.field.type) {
                            case DATE:
                                observable = showDatePicker(calendar);
                                break;
                            case DATETIME:
                                // For DATETIME, the time picker opens only after the date picker
                                // emits, and it is seeded with the calendar that the date picker
                                // emitted.
                                observable = showDatePicker(calendar)
                                        .flatMap(new Func1<Calendar, Observable<Calendar>>() {
                                            @Override
                                            public Observable<Calendar> call(Calendar dateCalendar) {
                                                return showTimePicker(dateCalendar);
                                            }
                                        });
                                break;
                            case TIME:
                                observable = showTimePicker(calendar);
                                break;
                            // Any other type leaves the observable null, so the click does
                            // nothing.
                            default:
                                break;
                        }

                        if (observable != null) {
                            // The picker result is read back from the calendar passed to the picker
                            observable.subscribe(new Action1<Calendar>() {
                                @Override
                                public void call(Calendar selectedCalendar) {
                                    setDate(holder, formFieldValue.field.type, calendar);
                                }
                            });
                        }
                    }
                });
    }

    private Observable<Calendar> showDatePicker(Calendar calendar) {
        return PickerDialogHelper.showDatePickerDialog(mActivity, calendar, "Select Date");
    }

    final Observable<Calendar> showTimePicker(Calendar calendar) {
        return PickerDialogHelper.showTimePickerDialog(mActivity, calendar, false);
    }

    /**
     * Sets the display date in the format for the specified field type on the given holder.
     */
    private void setDate(OnClickFormViewHolder<String> holder, FormField.FormFieldType formFieldType,
                         Calendar calendar) {
        SimpleDateFormat dateFormat = mDisplayDateFormats.get(formFieldType);
        // The first call for a type builds and caches its format; later calls for that type skip
        // this block.
        if (dateFormat == null) {
            //noinspection ConstantConditions
            switch(formFieldType) {
                case TIME:
                    // hh is the 12-hour clock padded to two digits, so 15:05 formats as 03:05pm
                    // followed by the zone's short name.
                    dateFormat = new SimpleDateFormat("hh:mma z", Locale.US);
                    break;
                case DATE:
                    dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
                    break;
                case DATETIME:
                    dateFormat = new SimpleDateFormat("hh:mma z, MMM dd yyyy", Locale.US);
                    break;
                default:
                    // Only the three types added in the constructor have a pattern; any other type
                    // fails here instead of showing unformatted text.
                    throw new RuntimeException("Unexpected date format type: " + formFieldType);
            }

            // Replacing the symbols makes month names follow the device's default locale rather
            // than the US locale given to the format. The am/pm markers are forced to lower case.
            DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(Locale.getDefault());
            dateFormatSymbols.setAmPmStrings(new String[]{ "am", "pm" });
            dateFormat.setDateFormatSymbols(dateFormatSymbols);
            mDisplayDateFormats.put(formFieldType, dateFormat);
        }
        // Formats the calendar's time and passes the text to the holder; this delegate's holder
        // also shows it in the value view.
        holder.onValueUpdated(dateFormat.format(calendar.getTime()));
    }

    static class FieldViewHolder extends OnClickFormViewHolder<String> {
        @Bind(R.id.tv_title) public TextView mTvTitle;
        @Bind(R.id.tv_value) public TextView mTvValue;

        public FieldViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(FormFieldValue<String> fieldValue) {
            mTvTitle.setText(fieldValue.field.name);
            // Shows the field's existing display value, so a re-bound row keeps a time picked
            // earlier.
            mTvValue.setText(fieldValue.getDisplayValue());
        }

        @Override
        public void onValueUpdated(String value, String displayValue) {
            // super runs first so the base holder still handles the new value; this override only
            // adds refreshing the visible text.
            super.onValueUpdated(value, displayValue);
            mTvValue.setText(displayValue);
        }
    }
}
