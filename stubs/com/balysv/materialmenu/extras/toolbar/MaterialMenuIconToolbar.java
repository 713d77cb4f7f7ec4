// Stand-in for the material-menu library (com.balysv.materialmenu), written from its caller in this project.
package com.balysv.materialmenu.extras.toolbar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuDrawable.IconState;
import com.balysv.materialmenu.MaterialMenuDrawable.Stroke;

/**
 * Shows a MaterialMenuDrawable as the navigation icon of the activity's toolbar, which must be in
 * its layout already.
 */
public abstract class MaterialMenuIconToolbar {
    private static final String STATE_ICON = "material_menu_icon_state";

    private final MaterialMenuDrawable mDrawable;

    public MaterialMenuIconToolbar(Activity activity, int color, Stroke stroke) {
        mDrawable = new MaterialMenuDrawable(activity, color, stroke);
        ((Toolbar) activity.findViewById(getToolbarViewId())).setNavigationIcon(mDrawable);
    }

    public abstract int getToolbarViewId();

    public void setState(IconState state) {
        mDrawable.setIconState(state);
    }

    /**
     * Switches at once; there is no animation.
     */
    public void animateState(IconState state) {
        setState(state);
    }

    /**
     * Restores the state onSaveInstanceState wrote; does nothing on a first start.
     */
    public void syncState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            setState(IconState.valueOf(savedInstanceState.getString(STATE_ICON)));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_ICON, mDrawable.getIconState().name());
    }
}
