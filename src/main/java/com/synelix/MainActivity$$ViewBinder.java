/*
 * Connects the main activity's drawer layout, navigation panel, toolbar and navigation list fields
 * to views found by id under source, and clears them again. bind throws when a view is missing,
 * and unbind sets every field back to null so the activity no longer holds those views.
 */
package com.synelix;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'mNavigationDrawer'");
    // Stored as a plain View, so no cast or type check is done.
    target.mNavigationDrawer = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.toolbar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.lv_navigation_drawer, "field 'mLvNavigation'");
    target.mLvNavigation = finder.castView(view, R.id.lv_navigation_drawer, "field 'mLvNavigation'");
  }

  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mNavigationDrawer = null;
    target.mAppBar = null;
    target.mLvNavigation = null;
  }
}
