/*
 * Shows a form as a list of fields and submits its values. newInstance stores the Form as
 * LoganSquare JSON in the arguments, and onCreate parses it back, so mForm is set before the view,
 * the title or the menu use it. Each emission from the adapter's validate subject runs
 * validateAndSubmit. That method keeps only fields with a slug, validates them in order, posts the
 * values with the company and form ids, and shows either a validation message or a generic error.
 * A toolbar item appears only when the form has both a nav action and nav text.
 */
package com.synelix.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logr.util.Logr;
import com.synelix.BaseFragment;
import com.synelix.R;
import com.synelix.forms.FormDividerItemDecoration;
import com.synelix.forms.FormFieldValue;
import com.synelix.forms.FormRecyclerViewAdapter;
import com.synelix.model.ButtonConfig;
import com.synelix.model.Form;
import com.synelix.networking.CleanAppAPI;
import com.synelix.util.ButtonHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class FormFragment extends BaseFragment {

  // <editor-fold desc="Views">

  @Bind(R.id.recycler_view) RecyclerView mRecyclerView;

  // </editor-fold>

  // <editor-fold desc="Extras">

  private static final String EXTRA_FORM = "form";

  // </editor-fold>

  // <editor-fold desc="Member Variables">

  private Form mForm;

  // </editor-fold>

  // <editor-fold desc="Creation">

  public static FormFragment newInstance(Form form) {
    FormFragment fragment = new FormFragment();
    Bundle args = new Bundle();
    try {
      // The form travels as a JSON string so that it fits in the argument Bundle, which the
      // framework keeps when it recreates the fragment.
      args.putString(EXTRA_FORM, LoganSquare.serialize(form));
    } catch (IOException e) {
      e.printStackTrace();
    }

    fragment.setArguments(args);
    return fragment;
  }

  // </editor-fold>

  // <editor-fold desc="Lifecycle">

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {
      mForm = LoganSquare.parse(getArguments().getString(EXTRA_FORM), Form.class);
    } catch (IOException e) {
      e.printStackTrace();
    }

    // onCreateOptionsMenu adds an item titled with navButtonText, and onNavButtonClicked switches
    // on navButtonAction, so the menu is enabled only when both are set.
    setHasOptionsMenu(mForm.navButtonAction != null && mForm.navButtonText != null);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_form, container, false);
    ButterKnife.bind(this, root);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    FormRecyclerViewAdapter adapter = new FormRecyclerViewAdapter(mForm, getActivity(), inflater);

    mRecyclerView.setAdapter(adapter);
    mRecyclerView.addItemDecoration(new FormDividerItemDecoration(getActivity(), adapter.getFooterRows()));

    // Each list of values the adapter emits starts a new, separate submission.
    registerSubscription(adapter.getValidateSubject()
      .subscribe((values) -> validateAndSubmit(values)));

    return root;
  }

  // </editor-fold>

  // <editor-fold desc="Overrides">

  @Override public String getTitle() {
    return mForm.name;
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // The item is added without an id, so onOptionsItemSelected recognises it by comparing its
    // title with navButtonText.
    MenuItem menuItem = menu.add(mForm.navButtonText);
    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean consumed;

    if(item.getTitle().equals(mForm.navButtonText)) {
      onNavButtonClicked();
      consumed = true;
    } else {
      consumed = super.onOptionsItemSelected(item);
    }

    return consumed;
  }

  // </editor-fold>

  // <editor-fold desc="Helper Methods">

  final void validateAndSubmit(List<FormFieldValue> values) {
    // The dialog is indeterminate and can't be cancelled, so the user waits until finallyDo
    // dismisses it after success or error.
    final Dialog progressDialog = ProgressDialog.show(getActivity(), "Submitting Form", "Please wait...", true, false);
    // Only fields with a slug are submitted; the first invalid one aborts the submission. Leaving
    // the screen ends the submission's subscription.
    registerSubscription(Observable.from(values)
      .filter((value) -> !TextUtils.isEmpty(value.field.slug))
      .toList()
      .map((list) -> {
        // toList gathers all kept values so that every one is validated before any request is
        // sent. For example, with three fields where the second fails, the third is never checked
        // and nothing is posted.
        Map<String, Object> valueMap = new HashMap<>();
        for (FormFieldValue formFieldValue : list) {
          FormFieldValue.ValidationValue validationResult = formFieldValue.validateValue();
          if (!validationResult.valid) {
            // Throwing inside map turns the failure into onError, which skips postForm and shows
            // the message in a dialog with no title.
            throw new FormFieldValue.ValidationException(validationResult.errorMessage);
          } else {
            // Keys are field slugs, so if a slug repeats, the later value wins.
            valueMap.put(formFieldValue.field.slug, formFieldValue.getValue());
          }
        }

        return valueMap;
      })
      .flatMap((valueMap) -> CleanAppAPI.sharedInstance().postForm(valueMap, mCompany.id, mForm.id))
      .finallyDo(() -> {
        if (progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
      })
      .subscribe((response) -> Logr.d("onNext"), (t) -> {
        if (t instanceof FormFieldValue.ValidationException) {
          showOkDialog(null, t.getMessage());
        } else {
          showOkDialog("Error", "An error occurred while submitting this form. Please try again.");
        }
      }));
  }

  private void onNavButtonClicked() {
    // Only CALL is handled, and any other action does nothing. Unlike the contact rows, this CALL
    // is sent with no data map.
    switch (mForm.navButtonAction) {
      case CALL: {
        ButtonHandler.sharedInstance().getButtonSubject().onNext(
          new ButtonHandler.ButtonHandlerData(ButtonConfig.ButtonAction.CALL, null, false));
        break;
      }
    }
  }

  // </editor-fold>
}
