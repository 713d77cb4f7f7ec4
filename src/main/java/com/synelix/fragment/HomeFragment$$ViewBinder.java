/*
 * ButterKnife binder for HomeFragment: bind finds the root view, header text and button container
 * in the inflated layout and stores them on the fragment, and unbind clears the same three fields.
 */
package com.synelix.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelix.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The root is kept as a plain View, so unlike the other two it needs no cast.
    view = finder.findRequiredView(source, R.id.root, "field 'mRootView'");
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'mTvHeader'");
    target.mTvHeader = finder.castView(view, R.id.tv_header, "field 'mTvHeader'");
    view = finder.findRequiredView(source, R.id.layout_buttons, "field 'mLayoutButtons'");
    target.mLayoutButtons = finder.castView(view, R.id.layout_buttons, "field 'mLayoutButtons'");
  }

  @Override public void unbind(T target) {
    target.mRootView = null;
    target.mTvHeader = null;
    target.mLayoutButtons = null;
  }
}
