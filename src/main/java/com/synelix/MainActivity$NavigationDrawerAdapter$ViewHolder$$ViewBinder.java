/*
 * Fills a navigation drawer row holder's icon and title fields with that row's views, found by id,
 * and nulls both in unbind so the holder stops keeping them. A missing view makes bind throw.
 */
package com.synelix;

import android.view.View;

public class MainActivity$NavigationDrawerAdapter$ViewHolder$$ViewBinder<T extends com.synelix.MainActivity.NavigationDrawerAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
