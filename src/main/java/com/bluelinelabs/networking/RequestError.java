package com.bluelinelabs.networking;

/**
 * Sent by JsonRequest.execute when an answer came with an error body: the parsed body and its
 * status code.
 */
public class RequestError extends Exception
{
    public final Object errorObject;
    public final int statusCode;

    public RequestError(Object errorObject, int statusCode)
    {
        super("Request failed with status " + statusCode);
        this.errorObject = errorObject;
        this.statusCode = statusCode;
    }
}
