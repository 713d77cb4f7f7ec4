// Stand-in for the com.bluelinelabs.logansquare JSON library: converts one field's value.
package com.bluelinelabs.logansquare.typeconverters;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public interface TypeConverter<T> {
    T parse(JsonParser jsonParser) throws IOException;

    /**
     * Writes fieldName before the value when writeFieldNameForObject is true.
     */
    void serialize(T object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException;
}
