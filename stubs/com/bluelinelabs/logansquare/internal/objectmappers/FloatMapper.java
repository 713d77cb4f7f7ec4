// Stand-in for the com.bluelinelabs.logansquare JSON library: the built-in Float mapper.
package com.bluelinelabs.logansquare.internal.objectmappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * A null token gives null, else getValueAsDouble cast to float; written as a number.
 */
public class FloatMapper extends JsonMapper<Float> {
    @Override
    public Float parse(JsonParser jsonParser) throws IOException {
        return jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : (float) jsonParser.getValueAsDouble();
    }

    @Override
    public void parseField(Float instance, String fieldName, JsonParser jsonParser) {
    }

    @Override
    public void serialize(Float object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        jsonGenerator.writeNumber(object);
    }
}
