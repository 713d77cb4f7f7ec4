/*
 * Base holder that passes row clicks, which FormViewHolder wires to onRowClicked, on to a listener
 * assigned from outside.
 */
package com.synelix.forms;

import android.view.View;

public abstract class OnClickFormViewHolder<T> extends FormViewHolder<T> {
    protected OnRowClickListener<T> mOnRowClickListener;

    public interface OnRowClickListener<T> {
        void onClick(OnClickFormViewHolder<T> viewHolder);
    }

    public OnClickFormViewHolder(View itemView) {
        super(itemView);
    }

    public void setOnRowClickListener(OnRowClickListener<T> onRowClickListener) {
        mOnRowClickListener = onRowClickListener;
    }

    /**
     * Expects setOnRowClickListener to have been called before the first click.
     */
    @Override
    public void onRowClicked() {
        mOnRowClickListener.onClick(this);
    }
}
