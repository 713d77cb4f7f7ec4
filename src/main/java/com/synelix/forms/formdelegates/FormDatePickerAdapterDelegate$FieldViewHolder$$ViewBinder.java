/*
 * Finds the title and value text views by id and stores them in a FormDatePickerAdapterDelegate
 * row holder; unbind sets both back to null. No listeners are attached here.
 */
package com.synelix.forms.formdelegates;

import android.view.View;

import butterknife.ButterKnife;

import com.synelix.R;

public class FormDatePickerAdapterDelegate$FieldViewHolder$$ViewBinder<T extends FormDatePickerAdapterDelegate.FieldViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'mTvValue'");
    target.mTvValue = finder.castView(view, R.id.tv_value, "field 'mTvValue'");
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvValue = null;
  }
}
