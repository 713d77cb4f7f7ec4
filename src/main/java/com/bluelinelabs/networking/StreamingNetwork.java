package com.bluelinelabs.networking;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Volley Network that hands 2xx and 4xx answers on as a StreamingResponse. Any other status ends
 * as a ServerError, a timeout past the request's retries as a TimeoutError, and a failed
 * connection as a NoConnectionError.
 */
public class StreamingNetwork implements Network
{
    private final OkHttpStack mHttpStack;

    public StreamingNetwork(OkHttpStack httpStack)
    {
        mHttpStack = httpStack;
    }

    /**
     * A started queue that caches in the app's cache directory.
     */
    public static RequestQueue newRequestQueue(Context context, OkHttpStack httpStack)
    {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new StreamingNetwork(httpStack));
        queue.start();
        return queue;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError
    {
        while (true)
        {
            try
            {
                StreamingResponse response = new StreamingResponse(mHttpStack.executeRequest(request));
                if ((response.statusCode >= 200 && response.statusCode < 300) || (response.statusCode >= 400 && response.statusCode < 500))
                {
                    return response;
                }
                throw new ServerError(response);
            }
            catch (SocketTimeoutException e)
            {
                // Throws the TimeoutError once the retry policy has no attempt left; otherwise the
                // next attempt runs with the policy's longer timeout.
                request.getRetryPolicy().retry(new TimeoutError());
            }
            catch (IOException e)
            {
                throw new NoConnectionError(e);
            }
        }
    }
}
