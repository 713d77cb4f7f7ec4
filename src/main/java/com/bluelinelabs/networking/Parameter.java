package com.bluelinelabs.networking;

/**
 * One request parameter. A null key marks a bare value; the builder's getURL may replace value.
 */
public class Parameter
{
    public final String key;
    public Object value;

    public Parameter(String key, Object value)
    {
        this.key = key;
        this.value = value;
    }
}
