// Stand-in for the com.bluelinelabs.logansquare JSON library: the built-in Integer mapper.
package com.bluelinelabs.logansquare.internal.objectmappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * A null token gives null, else getValueAsInt; written as a JSON number.
 */
public class IntegerMapper extends JsonMapper<Integer> {
    @Override
    public Integer parse(JsonParser jsonParser) throws IOException {
        return jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt();
    }

    @Override
    public void parseField(Integer instance, String fieldName, JsonParser jsonParser) {
    }

    @Override
    public void serialize(Integer object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        jsonGenerator.writeNumber(object);
    }
}
