// Stand-in for the com.bluelinelabs.logansquare JSON library: the built-in mapper for lists of any JSON values.
package com.bluelinelabs.logansquare.internal.objectmappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.JsonMapperLoaderImpl;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a JSON array into an ArrayList, each element through the shared ObjectMapper, so nested
 * arrays and objects recurse. Writes each element back through that same mapper.
 */
public class ListMapper extends JsonMapper<List<Object>> {
    /**
     * Anything but an array gives null, and is skipped whole.
     */
    @Override
    public List<Object> parse(JsonParser jsonParser) throws IOException {
        if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
            jsonParser.skipChildren();
            return null;
        }
        List<Object> list = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            list.add(JsonMapperLoaderImpl.COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.parse(jsonParser));
        }
        return list;
    }

    @Override
    public void parseField(List<Object> instance, String fieldName, JsonParser jsonParser) {
    }

    @Override
    public void serialize(List<Object> object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartArray();
        }
        for (Object element : object) {
            JsonMapperLoaderImpl.COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndArray();
        }
    }
}
