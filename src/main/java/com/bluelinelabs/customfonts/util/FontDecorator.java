/*
 * Sets a custom typeface on each TextView as it is inflated, for use as a Decorator. apply reads
 * the font attribute from the view's XML attributes, falls back to the default font name given at
 * construction, and passes the resulting name to FontManager to get the Typeface. Subclasses can
 * change which attributes are read by overriding attrs().
 */
package com.bluelinelabs.customfonts.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bluelinelabs.widget.R;
import com.mounacheikhna.decor.Decorator;

public class FontDecorator implements Decorator {
    private Context mContext;
    private String mDefaultFont;

    public FontDecorator(Context context) {
        this(context, null);
    }

    public FontDecorator(Context context, String defaultFont){
        mContext = context;
        mDefaultFont = defaultFont;
    }

    @Override
    public final void apply(View view, View parent, String name, Context context, AttributeSet attrs) {
        // Only TextView and its subclasses are changed; any other view passes through untouched.
        if (TextView.class.isAssignableFrom(view.getClass())) {
            String font = null;
            // The attribute values come back in the same order as the ids returned by attrs(), so
            // index i of this array lines up with attrs()[i].
            TypedArray values = context.getResources().obtainAttributes(attrs, attrs());
            if (values != null) {
                SparseIntArray attrsIndexes = new SparseIntArray();

                try {
                    // Builds a map from attribute id to TypedArray index, holding only the
                    // attributes that are actually set on this view.
                    for (int i = 0; i < values.length(); i++) {
                        TypedValue buf = new TypedValue();
                        if (values.hasValue(i) && values.getValue(i, buf)) {
                            attrsIndexes.put(attrs()[i], i);
                        }
                    }

                    // An empty map means no listed attribute was set in XML, so font stays null
                    // and the default is used.
                    if (attrsIndexes.size() > 0) {
                        int index = attrsIndexes.get(R.attr.font);
                        if (index >= 0) {
                            font = values.getString(index);
                        }
                    }
                }
                finally {
                    // Runs in finally so the TypedArray is given back to the resources even if
                    // reading a value throws.
                    values.recycle();
                }
            }

            // If the XML has no font attribute and no default was given, font is still null here
            // and the view keeps its existing typeface.
            if(font == null){
                font = mDefaultFont;
            }

            // The typeface is looked up with the decorator's own context, not the inflation
            // context passed to apply.
            if(font != null){
                ((TextView)view).setTypeface(FontManager.getTypeFace(mContext, font));
            }
        }
    }

    /**
     * A new array is built on every call; apply calls this both to read the attributes and to map
     * each index back to its id.
     */
    protected int[] attrs(){
        return new int[] {R.attr.font};
    }
}
