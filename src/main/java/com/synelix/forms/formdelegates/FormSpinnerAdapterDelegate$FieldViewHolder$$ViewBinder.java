/*
 * Binds a spinner field row's title and spinner views, and routes each spinner selection to the
 * holder's onItemSelected with only the chosen position. unbind clears both fields.
 */
package com.synelix.forms.formdelegates;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.synelix.R;

public class FormSpinnerAdapterDelegate$FieldViewHolder$$ViewBinder<T extends FormSpinnerAdapterDelegate.FieldViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner' and method 'onItemSelected'");
    // castView checks that the view is a Spinner; the selection listener below is set on the same
    // view.
    target.mSpinner = finder.castView(view, R.id.spinner, "field 'mSpinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the position is passed on, and the holder reads the item from its own spinner.
          // Clearing the selection does nothing.
          target.onItemSelected(p2);
        }

        @Override
        public void onNothingSelected(AdapterView<?> p0) {
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mSpinner = null;
  }
}
