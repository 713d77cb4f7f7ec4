// Stand-in for the com.bluelinelabs.logansquare JSON library: the built-in mapper for values of any JSON kind.
package com.bluelinelabs.logansquare.internal.objectmappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.JsonMapperLoaderImpl;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ObjectMapper extends JsonMapper<Object> {
    /**
     * Gives a String, a Number (Integer, Long, BigInteger or Double), a Boolean, a List, a Map or
     * null, by the current token.
     */
    @Override
    public Object parse(JsonParser jsonParser) throws IOException {
        switch (jsonParser.getCurrentToken()) {
            case START_OBJECT:
                return JsonMapperLoaderImpl.COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_MAPMAPPER.parse(jsonParser);
            case START_ARRAY:
                return JsonMapperLoaderImpl.COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_LISTMAPPER.parse(jsonParser);
            case VALUE_STRING:
                return jsonParser.getText();
            case VALUE_NUMBER_INT:
            case VALUE_NUMBER_FLOAT:
                return jsonParser.getNumberValue();
            case VALUE_TRUE:
            case VALUE_FALSE:
                return jsonParser.getBooleanValue();
            default:
                return null;
        }
    }

    @Override
    public void parseField(Object instance, String fieldName, JsonParser jsonParser) {
    }

    /**
     * Lists and maps of any class go to their mappers; any other value to the mapper registered for
     * its class.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void serialize(Object object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (object == null) {
            jsonGenerator.writeNull();
        } else if (object instanceof List) {
            JsonMapperLoaderImpl.COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_LISTMAPPER.serialize((List<Object>) object, jsonGenerator, writeStartAndEnd);
        } else if (object instanceof Map) {
            JsonMapperLoaderImpl.COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_MAPMAPPER.serialize((Map<String, Object>) object, jsonGenerator, writeStartAndEnd);
        } else {
            LoganSquare.mapperFor((Class<Object>) object.getClass()).serialize(object, jsonGenerator, writeStartAndEnd);
        }
    }
}
