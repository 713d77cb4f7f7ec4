/*
 * Fills the header holder's mTvTitle from the header row view by its tv_title id, so bind can set
 * the header text; unbind clears the field again.
 */
package com.synelix.fragment;

import android.view.View;

import com.synelix.R;

public class TakeActionStepsFragment$ActionStepsAdapter$HeaderViewHolder$$ViewBinder<T extends com.synelix.fragment.TakeActionStepsFragment.ActionStepsAdapter.HeaderViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
  }
}
