/*
 * Binds the contacts screen's list view: bind looks up the required lv_contacts view in source and
 * stores it in the target's mRecyclerView. unbind clears that field so the fragment stops holding
 * the view.
 */
package com.synelix.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.synelix.R;

public class ContactsFragment$$ViewBinder<T extends ContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_contacts, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.lv_contacts, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
