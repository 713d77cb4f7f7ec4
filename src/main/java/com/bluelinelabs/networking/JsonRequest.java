/*
 * Sends parameters as a JSON body, as form fields or in the URL query, and parses the streamed
 * reply with LoganSquare into a success type T or, for 4xx replies, an error type U. A
 * JsonRequestBuilder supplies every setting to the constructor. execute adds the request to a
 * process-wide queue. Volley then calls getHeaders and getBody on the way out, and
 * parseNetworkResponse followed by deliverResponse or deliverError on the way back, so every
 * result reaches the one JsonRequestListener. The Observable form wraps that listener. The status
 * code and the parsed objects are kept in fields between the parse step and the delivery step.
 */
package com.bluelinelabs.networking;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class JsonRequest<T, U> extends Request<T>
{
    /**
     * Both shared objects are created lazily on first use and then reused by every JsonRequest in
     * the process.
     */
    private static OkHttpStack sSharedHttpStack;
    private static RequestQueue sSharedRequestQueue;

    /**
     * Chooses how mParameters become a body for POST, PUT and PATCH: JSON writes them through the
     * generator in getBody, while URL_ENCODED hands them to Volley as form fields through
     * getParams.
     */
    public enum Encoding
    {
        URL_ENCODED,
        JSON
    }

    /**
     * One callback covers every outcome: on the success path error is null, on a transport or
     * parse failure responseObject is null, and a parsed 4xx body arrives in errorObject.
     */
    public interface JsonRequestListener<T, U>
    {
        void onResponse(T responseObject, U errorObject, int statusCode, VolleyError error);
    }

    /**
     * Called after a successful parse; the Response it returns is the one Volley delivers.
     */
    public interface JsonParseCompleteListener<T>
    {
        Response<T> onParseResponseComplete(Response<T> response);
    }

    /**
     * Set by execute and called by deliverResponse and deliverError, so execute must run before
     * Volley delivers anything.
     */
    private JsonRequestListener<T, U> mRequestListener;
    private final JsonParseCompleteListener<T> mParseCompleteListener;
    private boolean mDebug;
    private Map<String, String> mHeaders;
    private List<Parameter> mParameters;
    private Map<String, MultipartParameter> mMultipartParameters;
    private Class mReturnType;
    private Class mErrorReturnType;
    private Encoding mEncoding;
    /**
     * Filled by parseNetworkResponse and read later at delivery; both objects are reset at the
     * start of every parse.
     */
    private T mResponseObject;
    private U mErrorResponseObject;
    private int mStatusCode;
    /**
     * Created once by getBodyContentType and kept; getMultipartBoundary returns null until that
     * method has run.
     */
    private String mMultipartBoundary;

    public JsonRequest(JsonRequestBuilder<T, U> builder)
    {
        // No Volley error listener is passed because deliverError is overridden to route failures
        // to mRequestListener.
        super(builder.getMethodInt(), builder.getURL(), null);
        setShouldCache(builder.shouldCache());
        mParseCompleteListener = builder.getParseCompleteListener();
        mHeaders = builder.getHeaders();
        mReturnType = builder.getReturnType();
        mErrorReturnType = builder.getErrorReturnType();
        mEncoding = builder.getEncoding();
        mDebug = builder.getDebug();
        mMultipartParameters = builder.getMultipartParameters();
        if (mDebug)
        {
            Log.d("BlueLineNetworking", "JsonRequest URL: " + getUrl());
        }

        // The builder timeout, in milliseconds, becomes Volley's initial timeout; the retry count
        // and backoff keep Volley's defaults.
        setRetryPolicy(new DefaultRetryPolicy(builder.getTimeout(), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Only body-carrying methods keep the parameters. For GET and DELETE the builder's getURL
        // has already put them in the query string. For any other method mParameters stays null,
        // so getBody, getParams and getBodyContentType all act as if there were none.
        if (builder.getMethodInt() == Request.Method.POST
                || builder.getMethodInt() == Request.Method.PUT
                || builder.getMethodInt() == Request.Method.PATCH)
        {
            mParameters = builder.getParameters();
        }
    }

    /**
     * A transport error, or a parsed error body wrapped in RequestError with its status, goes to
     * onError; otherwise one ApiResponse is emitted and the stream completes. Results are observed
     * on the Android main thread.
     */
    public Observable<ApiResponse<T>> execute(final Context context)
    {
        return Observable.create(new Observable.OnSubscribe<ApiResponse<T>>()
        {
            @Override
            public void call(final Subscriber<? super ApiResponse<T>> subscriber)
            {
                execute(context, new JsonRequestListener<T, U>()
                {
                    @Override
                    public void onResponse(T responseObject, U errorResponseObject, int statusCode, VolleyError error)
                    {
                        // Checked in this order, so a VolleyError wins over any error object left
                        // from parsing.
                        if (error != null)
                        {
                            subscriber.onError(error);
                        }
                        else if (errorResponseObject != null)
                        {
                            subscriber.onError(new RequestError(errorResponseObject, statusCode));
                        }
                        else
                        {
                            subscriber.onNext(new ApiResponse<T>(responseObject, statusCode));
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Map<String, MultipartParameter> getMultipartParameters()
    {
        return mMultipartParameters;
    }

    public String getMultipartBoundary()
    {
        return mMultipartBoundary;
    }

    /**
     * The listener is stored before queuing because delivery reads this field once the queue has
     * processed the request.
     */
    public void execute(Context context, JsonRequestListener<T, U> requestListener)
    {
        this.mRequestListener = requestListener;
        getSharedRequestQueue(context).add(this);
    }

    @Override
    public byte[] getBody() throws AuthFailureError
    {
        if (mDebug)
        {
            Log.d("BlueLineNetworking", "getBody for URL " + getUrl());
        }

        // The JSON body is built only when there are parameters and the encoding is JSON.
        // Otherwise Volley's default body is used, which form-encodes getParams and is null when
        // getParams returns null.
        if (mParameters != null && mEncoding == Encoding.JSON)
        {
            if (mDebug)
            {
                Log.d("BlueLineNetworking", "getting JSON body - param count = " + mParameters.size());
            }
            byte[] response = null;
            try
            {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                JsonGenerator generator = LoganSquare.JSON_FACTORY.createGenerator(byteArrayOutputStream);

                // If our parameters list only contains one list parameter, serialize that as the root list rather than an object of "key: list"
                if (mParameters.size() == 1 && mParameters.get(0).key == null && mParameters.get(0).value instanceof List)
                {
                    // Example: a builder given only addParameter with a list of 1 and 2 sends
                    // [1,2] rather than an object.
                    writeObjectToGenerator(null, mParameters.get(0).value, false, generator);
                }
                else
                {
                    generator.writeStartObject();
                    for (Parameter parameter : mParameters)
                    {
                        writeObjectToGenerator(parameter.key, parameter.value, false, generator);
                    }
                    generator.writeEndObject();
                }
                // Closing flushes the generator, so the stream holds the whole document before it
                // is copied.
                generator.close();
                response = byteArrayOutputStream.toByteArray();
                if (mDebug)
                {
                    printJsonBody(response);
                }
            }
            catch (Exception e)
            {
                // Any failure prints the trace and returns null, so no body bytes are supplied.
                e.printStackTrace();
            }
            return response;
        }
        else
        {
            return super.getBody();
        }
    }

    @SuppressWarnings("unchecked")
    private void writeObjectToGenerator(String key, Object value, boolean isInCollection, JsonGenerator generator) throws IOException
    {
        if (value == null)
        {
            if (key != null)
            {
                generator.writeNullField(key);
            }
            else
            {
                generator.writeNull();
            }
        }
        else if (value instanceof String)
        {
            if (key != null)
            {
                generator.writeStringField(key, (String)value);
            }
            else
            {
                generator.writeString((String)value);
            }
        }
        else if (value instanceof Integer)
        {
            if (key != null)
            {
                generator.writeNumberField(key, (Integer)value);
            }
            else
            {
                generator.writeNumber((Integer)value);
            }
        }
        else if (value instanceof Long)
        {
            if (key != null)
            {
                generator.writeNumberField(key, (Long)value);
            }
            else
            {
                generator.writeNumber((Long)value);
            }
        }
        else if (value instanceof Float)
        {
            if (key != null)
            {
                generator.writeNumberField(key, (Float)value);
            }
            else
            {
                generator.writeNumber((Float)value);
            }
        }
        else if (value instanceof Double)
        {
            if (key != null)
            {
                generator.writeNumberField(key, (Double)value);
            }
            else
            {
                generator.writeNumber((Double)value);
            }
        }
        else if (value instanceof Boolean)
        {
            if (key != null)
            {
                generator.writeBooleanField(key, (Boolean)value);
            }
            else
            {
                generator.writeBoolean((Boolean)value);
            }
        }
        else if (value instanceof List)
        {
            // Unchecked cast: elements can be any supported type and are written without keys,
            // each with isInCollection true.
            List<Object> list = (List<Object>)value;
            if (key != null)
            {
                generator.writeArrayFieldStart(key);
            }
            else
            {
                generator.writeStartArray();
            }
            for (Object object : list)
            {
                writeObjectToGenerator(null, object, true, generator);
            }
            generator.writeEndArray();
        }
        else if (value instanceof Map)
        {
            // Map keys are assumed to be strings; each entry becomes a named field, written
            // recursively.
            Map<String, Object> map = (Map<String, Object>) value;
            if (key != null)
            {
                generator.writeObjectFieldStart(key);
            }
            else
            {
                generator.writeStartObject();
            }
            for (Map.Entry<String, Object> entry : map.entrySet())
            {
                writeObjectToGenerator(entry.getKey(), entry.getValue(), true, generator);
            }
            generator.writeEndObject();
        }
        else
        {
            try
            {
                // Any other type goes to the LoganSquare mapper for its runtime class.
                Class valueClass = value.getClass();
                JsonMapper jsonMapper = LoganSquare.mapperFor(valueClass);
                if (jsonMapper != null)
                {
                    // The mapper is told not to write its own start and end object, so inside a
                    // collection the braces are written here. At the top level of getBody's root
                    // object, the object's fields go straight into that root and its key is not
                    // written.
                    if (isInCollection)
                    {
                        if (key != null)
                        {
                            generator.writeObjectFieldStart(key);
                        }
                        else
                        {
                            generator.writeStartObject();
                        }
                    }
                    jsonMapper.serialize(value, generator, false);
                    if (isInCollection)
                    {
                        generator.writeEndObject();
                    }
                }
            }
            catch (Exception e)
            {
                // A missing mapper or a failing serialization prints the trace and writes nothing
                // for this value.
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getBodyContentType()
    {
        String bodyContentType;
        // Any multipart parameter makes the whole body multipart; the builder creates this map in
        // its constructor.
        if (mMultipartParameters.size() > 0)
        {
            // The boundary is generated only once, so repeated calls return the same content type.
            if (mMultipartBoundary == null)
            {
                mMultipartBoundary = UUID.randomUUID().toString();
            }
            bodyContentType = "multipart/form-data; boundary=" + mMultipartBoundary;
        }
        else if (mParameters != null && mEncoding == Encoding.JSON)
        {
            // The same condition as in getBody, so this header matches the JSON body that getBody
            // writes.
            bodyContentType = "application/json; charset=UTF-8";
        }
        else
        {
            bodyContentType = "application/x-www-form-urlencoded; charset=UTF-8";
        }
        return bodyContentType;
    }

    @Override
    protected void deliverResponse(T response)
    {
        // A success can still carry an error object: after a parsed 4xx reply, mResponseObject is
        // null and mErrorResponseObject holds the parsed body.
        mRequestListener.onResponse(response, mErrorResponseObject, mStatusCode, null);
    }

    @Override
    public void deliverError(VolleyError error)
    {
        // Errors that carry no HTTP response, such as a connection failure, report status 0.
        int statusCode = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 0;
        // mErrorResponseObject is passed as well, so a failure raised after a parse still carries
        // any error body from that parse.
        mRequestListener.onResponse(null, mErrorResponseObject, statusCode, error);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response)
    {
        // Saved before parsing because deliverResponse passes it to the listener. The objects of
        // an earlier run of this request are cleared, as each subscription runs it again.
        mStatusCode = response.statusCode;
        mResponseObject = null;
        mErrorResponseObject = null;
        if (mDebug)
        {
            try
            {
                Log.d("BlueLineNetworking", "response body incoming:");
                // In debug mode the body is read fully and the stream is replaced by an in-memory
                // copy, so the parsing below still sees every byte; a failure while logging is
                // ignored.
                printJsonDebugResponse((StreamingResponse) response);
            }
            catch (Exception e)
            {
            }
        }

        // With no return type nothing is parsed, and the result below is a success holding null.
        if (mReturnType != null)
        {
            try
            {
                // Only 2xx bodies are parsed as T and only 4xx bodies as U. Any other status that
                // reaches this method, such as 304, leaves both objects null and still yields a
                // success.
                if (mStatusCode >= 200 && mStatusCode < 300)
                {
                    final JsonParser jp = LoganSquare.JSON_FACTORY.createParser(((StreamingResponse)response).inputStream);
                    parseJson(jp);
                }
                else if (mStatusCode >= 400 && mStatusCode < 500)
                {
                    final JsonParser jp = LoganSquare.JSON_FACTORY.createParser(((StreamingResponse)response).inputStream);
                    parseError(jp);
                }
            }
            catch (Exception e)
            {
                // Only failures outside the parse helpers reach this point, such as creating the
                // parser or a response that is not a StreamingResponse. Volley then passes the
                // ParseError to deliverError.
                Log.e("BlueLineNetworking", "An error occurred while parsing network response:");
                e.printStackTrace();
                return Response.error(new ParseError(response));
            }
        }

        // Cache headers are taken from the response so that Volley can cache it when the builder
        // enabled caching.
        Response<T> success = Response.success(mResponseObject, HttpHeaderParser.parseCacheHeaders(response));
        // The listener runs when a parsed result exists or when none was expected. For example, a
        // 404 with a parsed error body skips it, because mResponseObject is null.
        if (mParseCompleteListener != null && (mReturnType == null || mResponseObject != null))
        {
            success = mParseCompleteListener.onParseResponseComplete(success);
        }
        return success;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError)
    {
        if (mDebug)
        {
            try
            {
                Log.d("BlueLineNetworking", "error response body incoming:");
                // Logs the error body in debug mode in the same way, replacing the stream;
                // failures there, including a missing response, are ignored.
                printJsonDebugResponse((StreamingResponse) volleyError.networkResponse);
            }
            catch (Exception e)
            {
            }
        }

        return super.parseNetworkError(volleyError);
    }

    private void parseJson(JsonParser jp)
    {
        // Void.class marks a reply with no body to read, which leaves mResponseObject null. Parse
        // failures are logged and also leave it null, so the caller sees a success holding null.
        if (mReturnType != Void.class)
        {
            try
            {
                mResponseObject = (T)getResponseObject(jp, mReturnType);
            }
            catch (Exception e)
            {
                Log.e("BlueLineNetworking", "Exception parsing json:");
                e.printStackTrace();
            }
        }
    }

    private void parseError(JsonParser jp)
    {
        // Without an error type, or with Void.class, the error body is not read and
        // mErrorResponseObject stays null.
        if (mErrorReturnType != null && mErrorReturnType != Void.class)
        {
            try
            {
                mErrorResponseObject = (U)getResponseObject(jp, mErrorReturnType);
            }
            catch (Exception e)
            {
                Log.e("BlueLineNetworking", "Exception parsing json:");
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads one JSON value from the parser. An object is parsed with the mapper for returnType,
     * and an array is parsed element by element into a List of that type. Any other first token,
     * or any failure, gives null.
     */
    Object getResponseObject(JsonParser jp, Class returnType)
    {
        try
        {
            // A fresh parser has no current token yet, so it is first advanced to one.
            if (jp.getCurrentToken() == null)
            {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT)
            {
                try
                {
                    return LoganSquare.mapperFor(returnType).parse(jp);
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                    // Rethrown so that the outer catch turns it into a null result.
                    throw new Exception("Unparsable object!");
                }

            }
            else if (jp.getCurrentToken() == JsonToken.START_ARRAY)
            {
                List<Object> list = new ArrayList<Object>();
                try
                {
                    JsonMapper<Object> mapper = LoganSquare.mapperFor(returnType);
                    // Each nextToken moves to the start of the next element and the mapper
                    // consumes that element through its end, so the loop stops at the array's
                    // closing bracket; for example, [{...},{...}] gives a list of two.
                    while (jp.nextToken() != JsonToken.END_ARRAY)
                    {
                        list.add(mapper.parse(jp));
                    }
                }
                catch (Exception e1)
                {
                    // A partially parsed list is still returned
                    e1.printStackTrace();
                    return list;
                }
                try
                {
                    // Only the array path closes the parser; a failure here is printed and the
                    // full list is still returned.
                    jp.close();
                }
                catch (Exception e2)
                {
                    try
                    {
                        e2.printStackTrace();
                        throw new Exception("Unparsable object!");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                return list;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        // Builder headers are added last, so a builder entry such as Accept replaces the default.
        Map<String,String> params = new HashMap<>();
        params.put("Accept", "application/json");
        if (getMethod() == Method.POST || getMethod() == Method.PUT)
        {
            params.put("Content-Type", getBodyContentType());
        }
        if (mHeaders != null)
        {
            for(String key : mHeaders.keySet())
            {
                params.put(key, mHeaders.get(key));
            }
        }
        return params;
    }

    @Override
    public Map<String, String> getParams()
    {
        // Form fields are supplied only for URL_ENCODED requests that kept parameters; returning
        // null makes Volley's getBody send no form body.
        if (mEncoding == Encoding.JSON || mParameters == null)
        {
            return null;
        }
        else
        {
            Map<String,String> params = new HashMap<>(mParameters.size());
            for (Parameter param : mParameters)
            {
                // Values are turned into text with toString. Null values were already replaced by
                // empty strings in the builder's getURL, which the constructor calls before
                // reading the parameters. For duplicate keys the last value wins.
                params.put(param.key, param.value.toString());
            }
            return params;
        }
    }

    public static RequestQueue getSharedRequestQueue(Context context)
    {
        // Created on the first call using the context given then; later calls do not use their
        // context argument.
        if (sSharedRequestQueue == null)
        {
            sSharedRequestQueue = StreamingNetwork.newRequestQueue(context, getSharedHttpStack());
        }
        return sSharedRequestQueue;
    }

    public static OkHttpStack getSharedHttpStack()
    {
        if (sSharedHttpStack == null)
        {
            sSharedHttpStack = new OkHttpStack();
        }
        return sSharedHttpStack;
    }

    private void printJsonBody(byte[] byteArray) throws IOException
    {
        printByteArray("JsonRequest body: ", byteArray);
    }

    /**
     * Drains the stream into memory, then swaps in a ByteArrayInputStream over the same bytes so
     * the parser can still read the consumed body.
     */
    private void printJsonDebugResponse(StreamingResponse networkResponse) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = networkResponse.inputStream.read(buffer)) > 0)
        {
            baos.write(buffer, 0, bytesRead);
        }
        baos.close();
        byte[] byteArray = baos.toByteArray();
        networkResponse.inputStream = new ByteArrayInputStream(byteArray);

        printByteArray("JsonRequest response: ", byteArray);
    }

    private void printByteArray(String tag, byte[] byteArray) throws UnsupportedEncodingException
    {
        String jsonString = new String(byteArray, "UTF-8");
        int logSize = 1000;
        // Logs the text in pieces of 1000 characters; for example, 2500 characters are logged as 0
        // to 1000, 1000 to 2000 and 2000 to 2500.
        for (int i = 0; i <= jsonString.length() / logSize; i++)
        {
            int start = i * logSize;
            int end = (i+1) * logSize;
            end = end > jsonString.length() ? jsonString.length() : end;
            Log.d("BlueLineNetworking", tag + jsonString.substring(start, end));
        }
    }
}
