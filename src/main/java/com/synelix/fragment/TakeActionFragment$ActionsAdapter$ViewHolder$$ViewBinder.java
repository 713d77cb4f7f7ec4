/*
 * Fills a row holder's mImgIcon and mTvTitle from the row view by id, so the adapter can set them
 * for each item; unbind clears both.
 */
package com.synelix.fragment;

import android.view.View;

import com.synelix.R;

public class TakeActionFragment$ActionsAdapter$ViewHolder$$ViewBinder<T extends com.synelix.fragment.TakeActionFragment.ActionsAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout lacking either id fails binding; the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override public void unbind(T target) {
    target.mImgIcon = null;
    target.mTvTitle = null;
  }
}
