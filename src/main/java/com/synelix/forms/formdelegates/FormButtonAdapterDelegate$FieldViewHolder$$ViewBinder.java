/*
 * Finds the button view by id and stores it in a FormButtonAdapterDelegate row holder; unbind sets
 * that reference back to null. No listener is attached here.
 */
package com.synelix.forms.formdelegates;

import android.view.View;

import butterknife.ButterKnife;

import com.synelix.R;

public class FormButtonAdapterDelegate$FieldViewHolder$$ViewBinder<T extends FormButtonAdapterDelegate.FieldViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button, "field 'mButton'");
    target.mButton = finder.castView(view, R.id.button, "field 'mButton'");
  }

  @Override
  public void unbind(T target) {
    target.mButton = null;
  }
}
