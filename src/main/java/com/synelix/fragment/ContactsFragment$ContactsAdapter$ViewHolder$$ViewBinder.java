/*
 * Connects a contact row's holder to its views. bind looks up five required views by id in source
 * and casts each one into the matching holder field, and unbind nulls the same five fields.
 */
package com.synelix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelix.R;

public class ContactsFragment$ContactsAdapter$ViewHolder$$ViewBinder<T extends ContactsFragment.ContactsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field description when an id is missing from the row
    // layout, so every id used here must exist in that layout.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'mTvEmail'");
    target.mTvEmail = finder.castView(view, R.id.tv_email, "field 'mTvEmail'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
  }

  /**
   * Clearing all five fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mTvTitle = null;
    target.mTvPhone = null;
    target.mTvEmail = null;
    target.mIvPhoto = null;
  }
}
