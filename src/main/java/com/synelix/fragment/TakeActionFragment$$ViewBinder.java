/*
 * Finds the RecyclerView with id lv_actions in the source view and assigns it to the fragment's
 * mRecyclerView; unbind clears that field so the view is no longer held.
 */
package com.synelix.fragment;

import android.view.View;

import com.synelix.R;

public class TakeActionFragment$$ViewBinder<T extends com.synelix.fragment.TakeActionFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_actions, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.lv_actions, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
