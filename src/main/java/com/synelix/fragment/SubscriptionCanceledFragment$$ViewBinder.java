/*
 * Finds the tv_body view in SubscriptionCanceledFragment's layout and stores it in mTvBody during
 * bind, and unbind sets the field back to null.
 */
package com.synelix.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelix.R;

public class SubscriptionCanceledFragment$$ViewBinder<T extends SubscriptionCanceledFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_body, "field 'mTvBody'");
    target.mTvBody = finder.castView(view, R.id.tv_body, "field 'mTvBody'");
  }

  @Override
  public void unbind(T target) {
    target.mTvBody = null;
  }
}
