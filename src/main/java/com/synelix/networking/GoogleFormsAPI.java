package com.synelix.networking;

import android.content.Context;

import com.bluelinelabs.networking.JsonRequestBuilder;
import com.synelix.R;

import rx.Observable;

/**
 * Posts the login details, form-encoded, to the form named by the google_form_key setting at
 * google_forms_base_url.
 */
public class GoogleFormsAPI {

    /**
     * Gives true when the form answers with a 2xx.
     */
    public Observable<Boolean> submit(String name, String companyName, String email, Context context) {
        return new JsonRequestBuilder<Void, Void>(null, null) {
            @Override
            public String getBaseURL() {
                return context.getString(R.string.google_forms_base_url);
            }
        }
                .setMethod(JsonRequestBuilder.Method.POST)
                .setEndpoint(context.getString(R.string.google_form_key) + "/formResponse")
                .addParameter("name", name)
                .addParameter("company_name", companyName)
                .addParameter("email", email)
                .build()
                .execute(context)
                .map(response -> response.statusCode >= 200 && response.statusCode < 300);
    }
}
