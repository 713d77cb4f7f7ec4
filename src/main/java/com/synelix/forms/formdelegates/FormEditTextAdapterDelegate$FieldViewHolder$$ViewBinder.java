/*
 * Connects a FormEditTextAdapterDelegate.FieldViewHolder to its layout. bind looks up the title,
 * placeholder and edit text views in source by resource id and casts each into the holder's public
 * fields. It then attaches a TextWatcher to the edit text that passes each change on to the
 * holder's onTextChanged. unbind sets the three fields back to null.
 */
package com.synelix.forms.formdelegates;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelix.R;

public class FormEditTextAdapterDelegate$FieldViewHolder$$ViewBinder<T extends FormEditTextAdapterDelegate.FieldViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when a required view is missing
    // from source.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_placeholder, "field 'mTvPlaceholder'");
    target.mTvPlaceholder = finder.castView(view, R.id.tv_placeholder, "field 'mTvPlaceholder'");
    // A single lookup of edit_text serves both the mEditText field and the text-change listener.
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText' and method 'onTextChanged'");
    target.mEditText = finder.castView(view, R.id.edit_text, "field 'mEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        // Only the new text is passed on; the start, before and count positions are dropped, and
        // the other two callbacks do nothing.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvPlaceholder = null;
    target.mEditText = null;
  }
}
