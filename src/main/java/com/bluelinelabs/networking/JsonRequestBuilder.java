/*
 * Collects the settings of a JsonRequest through chained setters; build passes the builder to the
 * JsonRequest constructor, which reads them back through the getters. A subclass supplies the base
 * URL and can supply headers. getURL joins the base URL and the endpoint and, for GET and DELETE,
 * appends the parameters as an encoded query string, using getStringValue to turn lists, maps,
 * dates and mapped objects into text. getURL also rewrites null parameter values in place, and
 * that change is seen by the request body.
 */
package com.bluelinelabs.networking;

import com.android.volley.Request;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.DateTypeConverter;
import com.bluelinelabs.networking.JsonRequest.Encoding;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class JsonRequestBuilder<T, U>
{
    /**
     * Thirty seconds in milliseconds, used as Volley's initial timeout unless setTimeout changes
     * it.
     */
    public static final int DEFAULT_TIMEOUT = 30 * 1000;

    /**
     * Wraps Volley's integer method codes so callers can choose a method by name; getMethodInt
     * gives the code that JsonRequest passes to Volley.
     */
    public enum Method
    {
        GET(Request.Method.GET),
        POST(Request.Method.POST),
        PUT(Request.Method.PUT),
        PATCH(Request.Method.PATCH),
        DELETE(Request.Method.DELETE),
        HEAD(Request.Method.HEAD),
        OPTIONS(Request.Method.OPTIONS),
        TRACE(Request.Method.TRACE);

        int methodInt;

        Method(int methodInt)
        {
            this.methodInt = methodInt;
        }
    }
    private int mTimeout = DEFAULT_TIMEOUT;

    /**
     * Requests default to GET, so parameters go into the query string unless another method is
     * set.
     */
    private Method mMethod = Method.GET;

    private String mEndpoint;
    private boolean mDebug;
    private Map<String, MultipartParameter> mMultipartParameters;
    private List<Parameter> mParameters;
    private Class mReturnType;
    private Class mErrorReturnType;
    /**
     * Left null until getEncoding is called, which sets it to URL_ENCODED.
     */
    private Encoding mEncoding;
    private JsonRequest.JsonParseCompleteListener<T> mParseCompleteListener;
    private boolean mShouldCache;

    protected JsonRequestBuilder(Class returnType, Class errorReturnType)
    {
        this.mReturnType = returnType;
        this.mErrorReturnType = errorReturnType;
        // Created here so the multipart map is never null; JsonRequest calls size() on it.
        mMultipartParameters = new HashMap<String, MultipartParameter>();
    }

    /**
     * The request constructor reads the URL, method and timeout here, so they must be set before
     * this call.
     */
    public JsonRequest<T, U> build()
    {
        return new JsonRequest<T, U>(this);
    }

    abstract public String getBaseURL();

    /**
     * Adds no headers by default; a subclass can override this, and its entries replace
     * JsonRequest's defaults that have the same name.
     */
    public Map<String, String> getHeaders()
    {
        return null;
    }

    public int getTimeout()
    {
        return mTimeout;
    }

    public JsonRequestBuilder<T,U> setTimeout(int timeout)
    {
        this.mTimeout = timeout;
        return this;
    }

    public int getMethodInt()
    {
        return mMethod.methodInt;
    }

    public Method getMethod()
    {
        return mMethod;
    }

    public JsonRequestBuilder<T,U> setMethod(Method method)
    {
        this.mMethod = method;
        return this;
    }

    public String getEndpoint()
    {
        return mEndpoint;
    }

    public JsonRequestBuilder<T,U> setEndpoint(String endpoint)
    {
        this.mEndpoint = endpoint;
        return this;
    }

    public boolean getDebug()
    {
        return mDebug;
    }

    public JsonRequestBuilder<T,U> setDebug(boolean debug)
    {
        this.mDebug = debug;
        return this;
    }

    public List<Parameter> getParameters()
    {
        return mParameters;
    }

    public JsonRequestBuilder<T,U> setParameters(List<Parameter> parameters)
    {
        this.mParameters = parameters;
        return this;
    }

    /**
     * A null map leaves any earlier parameters untouched; otherwise the map replaces them, in its
     * iteration order.
     */
    public JsonRequestBuilder<T,U> setParameters(Map<String,Object> parameters)
    {
        if (parameters != null)
        {
            List<Parameter> list = new ArrayList<>();
            for(String key : parameters.keySet())
            {
                list.add(new Parameter(key, parameters.get(key)));
            }
            this.mParameters = list;
        }
        return this;
    }

    /**
     * Keys may repeat: the query string and the JSON body keep every copy, while form encoding
     * keeps only the last.
     */
    public JsonRequestBuilder<T,U> addParameter(String key, Object parameter)
    {
        if (mParameters == null)
        {
            mParameters = new ArrayList<>();
        }
        this.mParameters.add(new Parameter(key,parameter));
        return this;
    }

    /**
     * Adds a keyless parameter. When it is the only parameter and a List, JsonRequest sends it as
     * the root JSON array; in a query string it is skipped, because the null key cannot be
     * encoded.
     */
    public JsonRequestBuilder<T,U> addParameter(Object parameter)
    {
        addParameter(null, parameter);
        return this;
    }

    public Class getReturnType()
    {
        return mReturnType;
    }

    public Class getErrorReturnType()
    {
        return mErrorReturnType;
    }

    public JsonRequest.JsonParseCompleteListener<T> getParseCompleteListener()
    {
        return mParseCompleteListener;
    }

    public JsonRequestBuilder<T,U> setParseCompleteListener(JsonRequest.JsonParseCompleteListener<T> parseCompleteListener)
    {
        this.mParseCompleteListener = parseCompleteListener;
        return this;
    }

    public boolean shouldCache()
    {
        return mShouldCache;
    }

    public JsonRequestBuilder<T,U> setShouldCache(boolean shouldCache)
    {
        this.mShouldCache = shouldCache;
        return this;
    }

    public Encoding getEncoding()
    {
        // Set to the default here and stored, so later calls return the same value.
        if (mEncoding == null)
        {
            mEncoding = Encoding.URL_ENCODED;
        }
        return mEncoding;
    }

    public JsonRequestBuilder<T,U> setEncoding(Encoding encoding)
    {
        this.mEncoding = encoding;
        return this;
    }

    public Map<String, MultipartParameter> getMultipartParameters()
    {
        return mMultipartParameters;
    }

    /**
     * Any entry switches JsonRequest to a multipart content type; a repeated key replaces the
     * earlier entry.
     */
    public JsonRequestBuilder<T,U> addMultipartParameter(String key, MultipartParameter multipartParameter)
    {
        mMultipartParameters.put(key,multipartParameter);
        return this;
    }

    public String getURL()
    {
        if (mParameters != null)
        {
            for (Parameter parameter : mParameters)
            {
                // Null values and the string "null" become empty strings. This changes the shared
                // Parameter objects, so the JSON body and the form fields also see the empty
                // string.
                if (parameter.value == null || parameter.value.equals("null"))
                    parameter.value = "";
            }
        }
        String baseURL = getBaseURL();
        // A slash is added only when neither side has one; for example, base "api" and endpoint
        // "users" give "api/users".
        if (!baseURL.endsWith("/") && !mEndpoint.startsWith("/"))
        {
            baseURL += "/";
        }
        String url = baseURL + mEndpoint;
        // Only GET and DELETE carry parameters in the URL; for POST, PUT and PATCH, JsonRequest
        // sends them as a body instead.
        if ((mMethod == Method.GET || mMethod == Method.DELETE) && mParameters != null && !mParameters.isEmpty())
        {
            StringBuilder parameterBuilder = new StringBuilder(url);
            // If the URL already has a query, parameters are appended with &; for example,
            // "items?sort=asc" plus page=2 gives "items?sort=asc&page=2".
            boolean firstParameter = !url.contains("?");
            for (Parameter parameter : mParameters)
            {
                // A parameter whose encoding throws, such as one with a null key, is left out
                // without any trace.
                try
                {
                    String encodedKey = URLEncoder.encode(parameter.key, "UTF-8");
                    // Top-level values are rendered without quotes; only strings inside lists and
                    // maps get quotes.
                    String encodedValue = URLEncoder.encode(getStringValue(parameter.value, false), "UTF-8");
                    if (firstParameter)
                    {
                        parameterBuilder.append("?");
                        firstParameter = false;
                    }
                    else
                    {
                        parameterBuilder.append("&");
                    }
                    parameterBuilder.append(encodedKey);
                    parameterBuilder.append("=");
                    parameterBuilder.append(encodedValue);
                }
                catch (Exception e) { }
            }
            url = parameterBuilder.toString();
        }
        return url;
    }

    /**
     * Text form for query values. Strings are quoted only inside maps and lists, and only when not
     * already starting with a quote; nothing is escaped. For example, a map {a=1, b=x} gives {"a":
     * 1,"b": "x"}, and a list [x, 2] gives ["x",2]. Other types fall back to LoganSquare
     * serialization, then toString; a null entry gives null.
     */
    @SuppressWarnings("unchecked")
    private String getStringValue(Object parameter, boolean includeQuotesIfString)
    {
        String parameterString;
        if (parameter instanceof String)
        {
            parameterString = (String)parameter;
            // An empty string is quoted as well, giving "".
            if (includeQuotesIfString && (parameterString.length() <= 0 || parameterString.charAt(0) != '\"'))
            {
                parameterString = "\"" + parameterString + "\"";
            }
        }
        else if (parameter instanceof Integer || parameter instanceof Long || parameter instanceof Float || parameter instanceof Double || parameter instanceof Boolean)
        {
            parameterString = parameter + "";
        }
        else if (parameter instanceof Map)
        {
            Map<Object, Object> map = (Map<Object, Object>) parameter;
            StringBuilder builder = new StringBuilder();
            builder.append('{');
            boolean first = true;
            for (Object key : map.keySet())
            {
                String value = getStringValue(map.get(key), true);
                if (!first)
                {
                    builder.append(',');
                }
                else
                {
                    first = false;
                }
                // Map keys are written in quotes using their toString; values come from the
                // recursive call with quoting switched on.
                builder.append('\"').append(key).append("\": ").append(value);
            }
            builder.append('}');
            parameterString = builder.toString();
        }
        else if (parameter instanceof Date)
        {
            // Dates use the format of the Date converter registered with LoganSquare.
            DateTypeConverter converter = (DateTypeConverter) LoganSquare.typeConverterFor(Date.class);
            parameterString = converter.getDateFormat().format(parameter);
        }
        else if (parameter instanceof String[])
        {
            StringBuilder builder = new StringBuilder();
            builder.append('[');
            boolean first = true;
            for (String value : (String[])parameter)
            {
                if (!first)
                {
                    builder.append(',');
                }
                else
                {
                    first = false;
                }
                // String array elements are always quoted, even when they already start with a
                // quote, unlike strings inside lists.
                builder.append('\"').append(value).append('\"');
            }
            builder.append(']');
            parameterString = builder.toString();
        }
        else if (parameter instanceof List)
        {
            List<Object> list = (List<Object>) parameter;
            StringBuilder builder = new StringBuilder();
            builder.append('[');
            boolean first = true;
            for (Object value : list)
            {
                if (!first)
                {
                    builder.append(',');
                }
                else
                {
                    first = false;
                }
                builder.append(getStringValue(value, true));
            }
            builder.append(']');
            parameterString = builder.toString();
        }
        else
        {
            try
            {
                parameterString = LoganSquare.serialize(parameter);
            }
            catch (Exception e)
            {
                parameterString = String.valueOf(parameter);
            }
        }
        return parameterString;
    }
}
