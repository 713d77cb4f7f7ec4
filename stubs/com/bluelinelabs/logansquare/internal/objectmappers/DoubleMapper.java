// Stand-in for the com.bluelinelabs.logansquare JSON library: the built-in Double mapper.
package com.bluelinelabs.logansquare.internal.objectmappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Gives null for a JSON null token, else getValueAsDouble; writes a JSON number.
 */
public class DoubleMapper extends JsonMapper<Double> {
    @Override
    public Double parse(JsonParser jsonParser) throws IOException {
        return jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsDouble();
    }

    @Override
    public void parseField(Double instance, String fieldName, JsonParser jsonParser) {
    }

    @Override
    public void serialize(Double object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        jsonGenerator.writeNumber(object);
    }
}
