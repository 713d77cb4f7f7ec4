// Stand-in for the Decor library (com.mounacheikhna.decor), written from its callers in this project.
package com.mounacheikhna.decor;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A context whose layout inflater, and every clone of it, hands each view it inflates to the
 * decorators once the view is made.
 */
public class DecorContextWrapper extends ContextWrapper {
    private Decorator[] mDecorators;
    private LayoutInflater mInflater;

    private DecorContextWrapper(Context base) {
        super(base);
    }

    public static DecorContextWrapper wrap(Context base) {
        return new DecorContextWrapper(base);
    }

    public ContextWrapper with(Decorator... decorators) {
        mDecorators = decorators;
        return this;
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (mInflater == null) {
                mInflater = new DecorLayoutInflater(LayoutInflater.from(getBaseContext()), this, mDecorators);
            }
            return mInflater;
        }
        return super.getSystemService(name);
    }

    private static class DecorLayoutInflater extends LayoutInflater {
        // Where the system's inflater looks for a class named without its package, such as TextView.
        private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

        private final Decorator[] mDecorators;

        DecorLayoutInflater(LayoutInflater original, Context newContext, Decorator[] decorators) {
            super(original, newContext);
            mDecorators = decorators;
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            return new DecorLayoutInflater(this, newContext, mDecorators);
        }

        /**
         * A factory set later, such as AppCompat's on the activity's clone, makes most views; it is
         * wrapped so that what it makes is decorated too.
         */
        @Override
        public void setFactory2(Factory2 factory) {
            super.setFactory2(new Factory2() {
                @Override
                public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                    return decorate(factory.onCreateView(parent, name, context, attrs), parent, name, context, attrs);
                }

                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    return decorate(factory.onCreateView(name, context, attrs), null, name, context, attrs);
                }
            });
        }

        /**
         * Reached for a tag without a package that no factory made. A tag with a package that no
         * factory made is created by the final createView and is not decorated.
         */
        @Override
        protected View onCreateView(View parent, String name, AttributeSet attrs) throws ClassNotFoundException {
            View view = super.onCreateView(parent, name, attrs);
            return decorate(view, parent, name, view.getContext(), attrs);
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            for (String prefix : CLASS_PREFIXES) {
                try {
                    return createView(name, prefix, attrs);
                } catch (ClassNotFoundException e) {
                    // Tried with the next prefix, then with android.view.
                }
            }
            return super.onCreateView(name, attrs);
        }

        private View decorate(View view, View parent, String name, Context context, AttributeSet attrs) {
            if (view != null) {
                for (Decorator decorator : mDecorators) {
                    decorator.apply(view, parent, name, context, attrs);
                }
            }
            return view;
        }
    }
}
