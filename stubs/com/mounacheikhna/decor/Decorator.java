// Stand-in for the Decor library (com.mounacheikhna.decor), written from its callers in this project.
package com.mounacheikhna.decor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface Decorator {
    /**
     * Called with each view just after it is inflated from the tag name and attributes.
     */
    void apply(View view, View parent, String name, Context context, AttributeSet attrs);
}
