/*
 * Builds the about page: it inflates the layout, binds the three text views, and fills them with
 * the app name, a version line and the company name. The title comes from the theme for the
 * current plan and role, with a fixed string when there is no theme or its about title is empty.
 */
package com.synelix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelix.BaseFragment;
import com.synelix.BuildConfig;
import com.synelix.R;
import com.synelix.model.Theme;

/**
 * Shows the app's name and version and the company's name.
 */
public class AboutFragment extends BaseFragment {

    @Bind(R.id.tv_app_name) TextView mTvAppName;
    @Bind(R.id.tv_version) TextView mTvVersion;
    @Bind(R.id.tv_company_name) TextView mTvCompanyName;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Binding has to come before the setText calls below, because the fields stay null until
        // then.
        ButterKnife.bind(this, view);

        mTvAppName.setText(R.string.app_name);
        // The version name and version code fill, in that order, the two placeholders of the
        // about_version string.
        mTvVersion.setText(getString(R.string.about_version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));
        mTvCompanyName.setText(mCompany.name);

        return view;
    }

    /**
     * The current theme's about title when it has one.
     */
    @Override
    public String getTitle() {
        Theme theme = mCompany.getTheme(mContentManager.getPlan(), mContentManager.getRole());
        return theme != null && !TextUtils.isEmpty(theme.aboutMenuTitle)
                ? theme.aboutMenuTitle
                : getString(R.string.fragment_title_about);
    }
}
