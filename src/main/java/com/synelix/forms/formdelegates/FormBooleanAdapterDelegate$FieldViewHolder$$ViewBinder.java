/*
 * Connects a FormBooleanAdapterDelegate row holder to its layout. bind finds the title text view
 * and the switch by id and stores them in the holder's fields. It also routes each switch change
 * to the holder's onCheckedChanged. unbind sets both view fields back to null.
 */
package com.synelix.forms.formdelegates;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.synelix.R;

public class FormBooleanAdapterDelegate$FieldViewHolder$$ViewBinder<T extends FormBooleanAdapterDelegate.FieldViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The description string names the field and the listener method together, because this one
    // view supplies both.
    view = finder.findRequiredView(source, R.id.bool_switch, "field 'mSwitch' and method 'onCheckedChanged'");
    target.mSwitch = finder.castView(view, R.id.bool_switch, "field 'mSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Only the new checked state is forwarded to the holder; the button argument is not
          // used.
          target.onCheckedChanged(p1);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // The change listener set in bind stays on the switch; only the holder's references are
    // cleared here.
    target.mTvTitle = null;
    target.mSwitch = null;
  }
}
