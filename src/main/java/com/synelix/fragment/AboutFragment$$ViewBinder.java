/*
 * Looks up the about page's app name, version and company name text views by id under source and
 * stores them in the fragment's fields. bind throws when a view is missing or has the wrong type.
 * unbind nulls all three so the fragment stops holding the views.
 */
package com.synelix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.synelix.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'mTvAppName'");
    target.mTvAppName = finder.castView(view, R.id.tv_app_name, "field 'mTvAppName'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'mTvCompanyName'");
    target.mTvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'mTvCompanyName'");
  }

  @Override
  public void unbind(T target) {
    target.mTvAppName = null;
    target.mTvVersion = null;
    target.mTvCompanyName = null;
  }
}
