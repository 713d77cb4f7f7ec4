/*
 * Collects a user's name, email and company, checks them, and submits them through GoogleFormsAPI.
 * The submit button calls submit, which validates the fields and, on success, marks the user
 * logged in. It then moves on to the home screen, or to setup when no plan is loaded yet. While
 * the fragment is resumed, the window pans instead of resizing for the keyboard.
 */
package com.synelix.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelix.BaseFragment;
import com.synelix.R;
import com.synelix.networking.GoogleFormsAPI;
import com.synelix.util.Prefs;

import java.util.regex.Pattern;

public class LoginFragment extends BaseFragment {

    @Bind(R.id.et_name) EditText mEtName;
    @Bind(R.id.et_email) EditText mEtEmail;
    @Bind(R.id.et_company_name) EditText mEtCompanyName;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public boolean requiresAppBar() {
        return false;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        String name = mEtName.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();
        String companyName = mEtCompanyName.getText().toString().trim();

        // Checks run in the order name, email, company; the first failure shows a dialog and
        // stops, so only one problem is reported per tap.
        if (TextUtils.isEmpty(name)) {
            showOkDialog("No Name", "Please enter your name before continuing.");
            return;
        }

        Pattern pattern = Pattern.compile("^\\b[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,4}\\b$", Pattern.CASE_INSENSITIVE);
        if (!pattern.matcher(email).matches()) {
            showOkDialog("Invalid Email", "Please enter a valid email address before continuing.");
            return;
        }

        if (TextUtils.isEmpty(companyName)) {
            showOkDialog("No Company Name", "Please enter your company's name before continuing.");
            return;
        }

        Dialog progressDialog = ProgressDialog.show(getActivity(), "Submitting Details", "Please wait...");
        new GoogleFormsAPI()
                .submit(name, companyName, email, getApplicationContext())
                .doOnTerminate(() -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                })
                .subscribe(success -> {
                    if (!success) {
                        // Throwing inside onNext routes the failure to the error handler below, so
                        // a false result shows the same dialog as a failed request.
                        throw new RuntimeException("Failed to submit");
                    } else if (getView() != null) {
                        hideSoftKeyboard(getView());
                        Prefs.setLoggedIn(true, getApplicationContext());
                        if (mContentManager.getPlan() != null) {
                            pushFragment(HomeFragment.newInstance(), TransitionAnimator.FADE, true);
                        } else {
                            pushFragment(SetupFragment.newInstance(true), TransitionAnimator.FADE, true);
                        }
                    }
                }, throwable -> {
                    showOkDialog("Error", "An error occurred while submitting your information. Please try again.");
                    throwable.printStackTrace();
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores resize mode, so the pan setting applies only while this screen is resumed.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
