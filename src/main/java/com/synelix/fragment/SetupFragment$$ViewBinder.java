/*
 * Connects SetupFragment's three annotated fields to the views in its inflated layout, and sends
 * clicks on the back and next buttons to onBackClicked and onNextClicked. bind must run before
 * those fields are read. unbind clears the fields so the fragment keeps no view references after
 * its layout is gone.
 */
package com.synelix.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelix.R;

public class SetupFragment$$ViewBinder<T extends SetupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these ids must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBackClicked'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    // The debouncing listener drops a click that follows another within the same frame, so a
    // double tap cannot run onNextClicked twice and skip a page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNextClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mBtnBack = null;
    target.mBtnNext = null;
  }
}
