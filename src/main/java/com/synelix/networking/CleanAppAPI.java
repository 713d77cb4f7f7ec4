package com.synelix.networking;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.networking.ApiResponse;
import com.bluelinelabs.networking.JsonRequest;
import com.bluelinelabs.networking.JsonRequestBuilder;
import com.bluelinelabs.networking.RequestError;
import com.synelix.R;
import com.synelix.model.Company;

import java.io.IOException;
import java.util.Map;

import rx.Observable;

/**
 * The app's API server: the company configuration and form submissions. The server's address and
 * the company id are the api_base_url and company_id settings. setContext must run before use.
 */
public class CleanAppAPI {

    private static CleanAppAPI sharedInstance;

    private static final String KEY_COMPANY = "company";

    private Context mContext;
    private Company mCompany;

    public static CleanAppAPI sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new CleanAppAPI();
        }
        return sharedInstance;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Ends in '/'.
     */
    public String getBaseURL() {
        return mContext.getString(R.string.api_base_url);
    }

    /**
     * Gives the current company at once, then asks the server and gives its copy, which becomes
     * the current one, also for later starts. The subscribers take any error for a missing
     * company, so a server that can't be reached or has no company just ends the stream.
     */
    public Observable<Company> getCompany() {
        return Observable.fromCallable(this::getCurrentCompany)
                .concatWith(Observable.defer(() -> new RequestBuilder<Company>(Company.class)
                                .setEndpoint("companies/" + mContext.getString(R.string.company_id))
                                .build()
                                .execute(mContext))
                        .filter(response -> response.responseObject != null)
                        .map(response -> response.responseObject)
                        .doOnNext(this::setCurrentCompany)
                        .onErrorResumeNext(error -> {
                            Log.w("CleanAppAPI", "Could not get the company from the server", error);
                            return Observable.empty();
                        }));
    }

    /**
     * Posts the values as a JSON object. A 4xx answer ends in a RequestError.
     */
    public Observable<ApiResponse<Void>> postForm(Map<String, Object> values, String companyId, String formId) {
        return new RequestBuilder<Void>(null)
                .setMethod(JsonRequestBuilder.Method.POST)
                .setEncoding(JsonRequest.Encoding.JSON)
                .setEndpoint("companies/" + companyId + "/forms/" + formId)
                .setParameters(values)
                .build()
                .execute(mContext)
                .flatMap(response -> response.statusCode < 300 ? Observable.just(response)
                        : Observable.<ApiResponse<Void>>error(new RequestError(null, response.statusCode)));
    }

    /**
     * The last one stored from the server, else the one shipped in res/raw/company.json.
     */
    private Company getCurrentCompany() throws IOException {
        if (mCompany == null) {
            String stored = PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_COMPANY, null);
            mCompany = stored != null ? LoganSquare.parse(stored, Company.class)
                    : LoganSquare.mapperFor(Company.class).parse(LoganSquare.JSON_FACTORY.createParser(mContext.getResources().openRawResource(R.raw.company)));
        }
        return mCompany;
    }

    private void setCurrentCompany(Company company) {
        mCompany = company;
        try {
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(KEY_COMPANY, LoganSquare.serialize(company)).apply();
        } catch (IOException e) {
            Log.w("CleanAppAPI", "Could not store the company", e);
        }
    }

    private class RequestBuilder<T> extends JsonRequestBuilder<T, Void> {

        RequestBuilder(Class returnType) {
            super(returnType, null);
        }

        @Override
        public String getBaseURL() {
            return CleanAppAPI.this.getBaseURL();
        }
    }
}
