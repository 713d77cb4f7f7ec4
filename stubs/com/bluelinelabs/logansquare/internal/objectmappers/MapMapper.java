// Stand-in for the com.bluelinelabs.logansquare JSON library: the built-in mapper for objects read as maps.
package com.bluelinelabs.logansquare.internal.objectmappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.JsonMapperLoaderImpl;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a JSON object into a LinkedHashMap, each value through the shared ObjectMapper. Writes the
 * entries back in map order, each value through that mapper. parseField stores one value the
 * parser is already on.
 */
public class MapMapper extends JsonMapper<Map<String, Object>> {
    /**
     * Keys keep their JSON order. Anything but an object gives null, and is skipped whole.
     */
    @Override
    public Map<String, Object> parse(JsonParser jsonParser) throws IOException {
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(map, fieldName, jsonParser);
        }
        return map;
    }

    @Override
    public void parseField(Map<String, Object> instance, String fieldName, JsonParser jsonParser) throws IOException {
        instance.put(fieldName, JsonMapperLoaderImpl.COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.parse(jsonParser));
    }

    @Override
    public void serialize(Map<String, Object> object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            jsonGenerator.writeFieldName(entry.getKey());
            JsonMapperLoaderImpl.COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.serialize(entry.getValue(), jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
