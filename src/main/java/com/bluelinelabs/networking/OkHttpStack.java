package com.bluelinelabs.networking;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a Volley request with OkHttp: its method, URL, headers, body with its content type, and
 * its current timeout. The answer's body is handed on unread. Volley's BaseHttpStack is not
 * extended since it needs the Apache HTTP classes that current Android no longer has.
 */
public class OkHttpStack
{
    /**
     * OkHttp method names, indexed by Volley's Request.Method constants.
     */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    private final OkHttpClient mClient = new OkHttpClient();

    public HttpResponse executeRequest(Request<?> request) throws IOException, AuthFailureError
    {
        OkHttpClient client = mClient.clone();
        int timeout = request.getTimeoutMs();
        client.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
        client.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(timeout, TimeUnit.MILLISECONDS);

        RequestBody body = null;
        int method = request.getMethod();
        // OkHttp needs a body for these methods, even an empty one, and takes none for GET.
        if (method == Request.Method.POST || method == Request.Method.PUT || method == Request.Method.PATCH)
        {
            byte[] bytes = request.getBody();
            body = RequestBody.create(MediaType.parse(request.getBodyContentType()), bytes != null ? bytes : new byte[0]);
        }
        com.squareup.okhttp.Request okRequest = new com.squareup.okhttp.Request.Builder()
                .url(request.getUrl())
                .headers(Headers.of(request.getHeaders()))
                .method(METHODS[method], body)
                .build();

        Response response = client.newCall(okRequest).execute();
        List<Header> responseHeaders = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++)
        {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        return new HttpResponse(response.code(), responseHeaders, (int) response.body().contentLength(), response.body().byteStream());
    }
}
