// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions), written from its caller in this project.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    /**
     * The context must be an Activity, which is asked for the permissions.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /**
     * For each trigger item, emits whether every permission is granted now. When one is not, the
     * activity is asked for them, so a later item can be granted; the answer itself is not waited
     * for.
     */
    public Observable<Boolean> request(Observable<?> trigger, String... permissions) {
        return trigger.map(item -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mContext, permissions, REQUEST_CODE);
                    return false;
                }
            }
            return true;
        });
    }
}
