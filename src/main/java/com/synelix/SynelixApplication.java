package com.synelix;

import android.app.Application;
import android.content.Context;

import com.bluelinelabs.customfonts.util.FontDecorator;
import com.mounacheikhna.decor.DecorContextWrapper;

/**
 * MainActivity and its fragments inflate with the application's layout inflater, so the
 * application's context is wrapped for fonts too, as MainActivity wraps its own.
 */
public class SynelixApplication extends Application
{
    @Override
    protected
    void attachBaseContext(Context base)
    {
        super.attachBaseContext(DecorContextWrapper.wrap(base).with(new FontDecorator(base, base.getString(R.string.font_roboto))));
    }
}
