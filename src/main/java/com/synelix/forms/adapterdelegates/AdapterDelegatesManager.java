package com.synelix.forms.adapterdelegates;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Holds delegates by their view type and hands each adapter call to the matching one.
 */
public class AdapterDelegatesManager<T, U, K extends RecyclerView.ViewHolder> {
    private final SparseArray<AdapterDelegate<T, U, K>> mDelegates = new SparseArray<>();

    /**
     * A delegate with the same view type as an earlier one replaces it.
     */
    public void addDelegate(@NonNull AdapterDelegate<T, U, K> delegate) {
        mDelegates.put(delegate.getItemViewType(), delegate);
    }

    /**
     * The view type of the first delegate, in view type order, that is for the row.
     */
    public int getItemViewType(@NonNull T items, int position) {
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.valueAt(i).isForViewType(items, position)) {
                return mDelegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No delegate for the row at position " + position);
    }

    @NonNull
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return mDelegates.get(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(@NonNull T items, U data, int position, @NonNull K holder) {
        mDelegates.get(holder.getItemViewType()).onBindViewHolder(items, data, position, holder);
    }
}
