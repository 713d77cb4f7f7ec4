/*
 * Shows a screen saying the company's subscription has ended, with the company name filled into
 * the message. The view is inflated and bound before the company is requested from the content
 * manager, because the callback writes to mTvBody. When the company arrives, the body text is set,
 * links in it become tappable, and the subscriber unsubscribes.
 */
package com.synelix.fragment;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bluelinelabs.networking.rx.MergedSubscriber;
import com.synelix.BaseFragment;
import com.synelix.R;
import com.synelix.model.Company;

public class SubscriptionCanceledFragment extends BaseFragment {

    @Bind(R.id.tv_body) TextView mTvBody;

    public static SubscriptionCanceledFragment newInstance() {
        return new SubscriptionCanceledFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_canceled, container, false);
        ButterKnife.bind(this, view);

        mContentManager.getCompany().subscribe(new MergedSubscriber<Company>() {
            @Override
            public void onEvaluated(Company company, Throwable error) {
                // A failed load has no company to show, and the subscription has already ended.
                if (company == null) return;
                // Fills the ${companyName} placeholder in the string resource with the name as
                // it is.
                mTvBody.setText(getText(R.string.subscription_ended_text).toString().replace("${companyName}", company.name));
                // Linkify.ALL makes web addresses, email addresses, phone numbers and map
                // addresses in the body tappable.
                Linkify.addLinks(mTvBody, Linkify.ALL);
                // Unsubscribing after the first company received keeps later emissions from
                // rewriting the text.
                unsubscribe();
            }
        });

        return view;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean requiresAppBar() {
        return false;
    }
}
