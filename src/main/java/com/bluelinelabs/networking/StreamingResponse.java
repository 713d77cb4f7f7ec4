package com.bluelinelabs.networking;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpResponse;

import java.io.InputStream;

/**
 * A NetworkResponse whose body is left unread in inputStream, so JsonRequest parses straight from
 * it. data stays empty.
 */
public class StreamingResponse extends NetworkResponse
{
    public InputStream inputStream;

    public StreamingResponse(HttpResponse response)
    {
        super(response.getStatusCode(), new byte[0], false, 0, response.getHeaders());
        this.inputStream = response.getContent();
    }
}
