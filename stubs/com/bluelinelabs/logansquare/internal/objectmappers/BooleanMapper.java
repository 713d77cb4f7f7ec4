// Stand-in for the com.bluelinelabs.logansquare JSON library: the built-in Boolean mapper.
package com.bluelinelabs.logansquare.internal.objectmappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Gives null for a JSON null token, else getValueAsBoolean; writes a JSON boolean.
 */
public class BooleanMapper extends JsonMapper<Boolean> {
    @Override
    public Boolean parse(JsonParser jsonParser) throws IOException {
        return jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsBoolean();
    }

    @Override
    public void parseField(Boolean instance, String fieldName, JsonParser jsonParser) {
    }

    @Override
    public void serialize(Boolean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        jsonGenerator.writeBoolean(object);
    }
}
