/*
 * Stores the content text view, found by id under source, in the fragment's mTvContent field and
 * throws when the view is missing. unbind clears that field again.
 */
package com.synelix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.synelix.R;

public class MarkdownContentFragment$$ViewBinder<T extends MarkdownContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override
  public void unbind(T target) {
    target.mTvContent = null;
  }
}
