/*
 * Binds a FormFooterAdapterDelegate.FieldViewHolder's mTvTitle to the required tv_title view found
 * in source, and sets it to null again on unbind so the holder no longer refers to the view.
 */
package com.synelix.forms.formdelegates;

import android.view.View;

import butterknife.ButterKnife;

import com.synelix.R;

public class FormFooterAdapterDelegate$FieldViewHolder$$ViewBinder<T extends FormFooterAdapterDelegate.FieldViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
  }
}
