/*
 * Holds a parsed response body together with its HTTP status code; JsonRequest's Observable form
 * emits one per successful call.
 */
package com.bluelinelabs.networking;

public class ApiResponse<T>
{
    public final T responseObject;
    public final int statusCode;

    public ApiResponse(T responseObject, int statusCode)
    {
        this.responseObject = responseObject;
        this.statusCode = statusCode;
    }
}
