package com.synelix.forms.adapterdelegates;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter that wraps around {@link AdapterDelegatesManager}.
 *
 * @param <T> The adapter's list type
 * @param <U> The adapter's data type
 * @param <K> The row VH type
 */
public abstract class DelegationAdapter<T, U, K extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<K> {
    /**
     * Items and data are held here and passed unchanged into every manager call.
     */
    private AdapterDelegatesManager<T, U, K> mDelegatesManager;
    private T mItems;
    private U mData;

    public DelegationAdapter() {
        mDelegatesManager = new AdapterDelegatesManager<>();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        return mDelegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        mDelegatesManager.onBindViewHolder(mItems, mData, position, holder);
    }

    @Override
    public int getItemViewType(int position) {
        return mDelegatesManager.getItemViewType(mItems, position);
    }

    public T getItems() {
        return mItems;
    }

    /**
     * Only stores the reference; the RecyclerView is not told, so callers must notify the adapter
     * themselves.
     */
    public void setItems(T items) {
        this.mItems = items;
    }

    public U getData() {
        return mData;
    }

    /**
     * Same for data: rows already bound keep the old value until they are rebound.
     */
    public void setData(U data) {
        this.mData = data;
    }
}
