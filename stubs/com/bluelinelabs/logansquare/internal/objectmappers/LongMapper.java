// Stand-in for the com.bluelinelabs.logansquare JSON library: the built-in Long mapper.
package com.bluelinelabs.logansquare.internal.objectmappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * A null token gives null, else getValueAsLong; written as a JSON number.
 */
public class LongMapper extends JsonMapper<Long> {
    @Override
    public Long parse(JsonParser jsonParser) throws IOException {
        return jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
    }

    @Override
    public void parseField(Long instance, String fieldName, JsonParser jsonParser) {
    }

    @Override
    public void serialize(Long object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        jsonGenerator.writeNumber(object);
    }
}
