// Stand-in for the com.bluelinelabs.logansquare JSON library: the built-in String mapper.
package com.bluelinelabs.logansquare.internal.objectmappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public class StringMapper extends JsonMapper<String> {
    /**
     * JSON null gives null; a number or boolean gives its text.
     */
    @Override
    public String parse(JsonParser jsonParser) throws IOException {
        return jsonParser.getValueAsString(null);
    }

    @Override
    public void parseField(String instance, String fieldName, JsonParser jsonParser) {
    }

    @Override
    public void serialize(String object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        jsonGenerator.writeString(object);
    }
}
