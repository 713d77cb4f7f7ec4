/*
 * Shows the contacts of mCompany for the plan from mContentManager in a vertical list with
 * dividers. onCreateView inflates the layout, binds the RecyclerView, builds the inner adapter and
 * hands it the contact list. The adapter inflates one row per contact, and its holder fills in the
 * photo, name, title, phone and email. A non-empty phone becomes a clickable span that posts a
 * CALL action carrying the number to the shared ButtonHandler subject. An empty phone or email
 * hides that view.
 */
package com.synelix.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelix.BaseFragment;
import com.synelix.R;
import com.synelix.model.ButtonConfig;
import com.synelix.model.Contact;
import com.synelix.util.ButtonHandler;
import com.synelix.util.DividerItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsFragment extends BaseFragment {

  // <editor-fold desc="Views">

  @Bind(R.id.lv_contacts) RecyclerView mRecyclerView;

  // </editor-fold>

  // <editor-fold desc="Member Variables">

  private ContactsAdapter mContactsAdapter;

  // </editor-fold>

  // <editor-fold desc="Creation">

  public static ContactsFragment newInstance() {
    return new ContactsFragment();
  }

  // </editor-fold>

  // <editor-fold desc="Lifecycle">

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_contacts, container, false);
    // Binding must come before mRecyclerView is used below; until then the field is null.
    ButterKnife.bind(this, root);

    mContactsAdapter = new ContactsAdapter(inflater);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    mRecyclerView.setAdapter(mContactsAdapter);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

    // The list is set once each time the view is created, and setContacts also triggers the
    // refresh.
    mContactsAdapter.setContacts(mCompany.getContacts(mContentManager.getPlan()));

    return root;
  }

  // </editor-fold>

  // <editor-fold desc="Overrides">

  @Override public String getTitle() {
    return getString(R.string.fragment_title_contact);
  }

  // </editor-fold>

  // <editor-fold desc="RecyclerView Adapter">

  public final class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    /**
     * Null until setContacts is called; getItemCount treats null as an empty list.
     */
    private List<Contact> mContacts;

    public ContactsAdapter(LayoutInflater layoutInflater) {
      mLayoutInflater = layoutInflater;
    }

    public void setContacts(List<Contact> contacts) {
      mContacts = contacts;
      notifyDataSetChanged();
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ViewHolder(mLayoutInflater.inflate(R.layout.row_contact_info, parent, false));
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
      // mContacts is non-null here, because RecyclerView only binds positions below getItemCount,
      // which is 0 while the list is null.
      holder.bind(mContacts.get(position));
    }

    @Override public int getItemCount() {
      return (mContacts != null) ? mContacts.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
      // <editor-fold desc="Views">

      @Bind(R.id.tv_name) TextView mTvName;
      @Bind(R.id.tv_title) TextView mTvTitle;
      @Bind(R.id.tv_phone) TextView mTvPhone;
      @Bind(R.id.tv_email) TextView mTvEmail;
      @Bind(R.id.iv_photo) ImageView mIvPhoto;

      // </editor-fold>

      // <editor-fold desc="Creation">

      public ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // LinkMovementMethod lets the ClickableSpan set in bind receive taps; without it, tapping
        // the phone text would do nothing.
        mTvPhone.setMovementMethod(LinkMovementMethod.getInstance());
      }

      // </editor-fold>

      public void bind(Contact contactInfo) {
        // Holders are reused, so each bind sets the photo, text and both visibilities again, and
        // no field keeps the previous contact's data.
        Picasso.with(getContext()).load(contactInfo.photoUrl()).into(mIvPhoto);

        mTvName.setText(contactInfo.name);
        mTvTitle.setText(contactInfo.title);

        if(!TextUtils.isEmpty(contactInfo.phone)) {
          mTvPhone.setVisibility(View.VISIBLE);

          // Tapping the number hands a call action to the button handler
          SpannableString phoneSpannable = new SpannableString(contactInfo.phone);
          // The span covers the whole number, from index 0 to its length, so a tap anywhere on it
          // counts.
          phoneSpannable.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
              Map<String, Object> data = new HashMap<>();
              data.put("phone_number", contactInfo.phone);
              // Subscribers to the shared subject get the CALL action and the number under the key
              // phone_number.
              ButtonHandler.sharedInstance().getButtonSubject().onNext(
                new ButtonHandler.ButtonHandlerData(ButtonConfig.ButtonAction.CALL, data, false));
            }
          }, 0, phoneSpannable.length(), 0);

          mTvPhone.setText(phoneSpannable);
        } else {
          mTvPhone.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(contactInfo.email)) {
          mTvEmail.setVisibility(View.VISIBLE);
          mTvEmail.setText(contactInfo.email);
        } else {
          // GONE rather than INVISIBLE, so a missing email takes no space in the row.
          mTvEmail.setVisibility(View.GONE);
        }
      }
    }
  }

  // </editor-fold>
}
