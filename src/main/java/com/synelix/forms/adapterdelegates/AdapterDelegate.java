/*
 * Base class for a delegate that handles one row view type. It keeps the view type given at
 * construction. Subclasses decide which positions they match, create the holder, and bind a row
 * from the item list plus extra data.
 */
package com.synelix.forms.adapterdelegates;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class AdapterDelegate<T, U, K extends RecyclerView.ViewHolder> {
    protected int mViewType;

    public AdapterDelegate(int viewType) {
        mViewType = viewType;
    }

    public int getItemViewType() {
        return mViewType;
    }

    public abstract boolean isForViewType(@NonNull T items, int position);

    @NonNull
    public abstract K onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(@NonNull T items, U data, int position,
                                          @NonNull K viewHolder);
}
