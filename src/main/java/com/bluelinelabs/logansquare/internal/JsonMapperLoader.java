/*
 * Declares a lookup of the JSON mapper for a parameterized type, given a map of default mappers,
 * and a call that takes a class-keyed map of mappers.
 */
package com.bluelinelabs.logansquare.internal;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;

public interface JsonMapperLoader {
    <T> JsonMapper<T> mapperFor(ParameterizedType<T> type, SimpleArrayMap<ParameterizedType, JsonMapper> defaultTypeMappers);
    void putAllJsonMappers(SimpleArrayMap<Class, JsonMapper> allJsonMappersMap);
}
