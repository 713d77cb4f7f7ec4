/*
 * Fills a step holder's mTvTitle and mTvContent from the step row view by id, so bind can set or
 * hide them for each step; unbind clears both.
 */
package com.synelix.fragment;

import android.view.View;

import com.synelix.R;

public class TakeActionStepsFragment$ActionStepsAdapter$StepViewHolder$$ViewBinder<T extends com.synelix.fragment.TakeActionStepsFragment.ActionStepsAdapter.StepViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // Both views are required; a step layout missing tv_content fails binding with this field name
    // in the message.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
