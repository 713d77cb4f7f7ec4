package com.synelix.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import java.util.Calendar;

import rx.Observable;

/**
 * Each dialog opens on subscription, starting at the given calendar's values. When the user
 * confirms, the chosen values are set on that calendar, which is then emitted; a cancelled dialog
 * emits nothing.
 */
public final class PickerDialogHelper {

    public static Observable<Calendar> showDatePickerDialog(Activity activity, Calendar calendar, String title) {
        return Observable.create(subscriber -> {
            DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
                calendar.set(year, month, dayOfMonth);
                subscriber.onNext(calendar);
                subscriber.onCompleted();
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.setTitle(title);
            dialog.show();
        });
    }

    public static Observable<Calendar> showTimePickerDialog(Activity activity, Calendar calendar, boolean is24HourView) {
        return Observable.create(subscriber -> {
            new TimePickerDialog(activity, (view, hourOfDay, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                subscriber.onNext(calendar);
                subscriber.onCompleted();
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24HourView).show();
        });
    }
}
