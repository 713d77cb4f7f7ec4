package com.synelix.typeconverter;

import android.graphics.Color;

import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

/**
 * Reads "#RRGGBB" or "#AARRGGBB" into a colour int and writes it back as "#AARRGGBB". A JSON null
 * reads as null.
 */
public class ColorTypeConverter implements TypeConverter<Integer> {

    @Override
    public Integer parse(JsonParser jsonParser) throws IOException {
        String color = jsonParser.getValueAsString(null);
        return color != null ? Color.parseColor(color) : null;
    }

    @Override
    public void serialize(Integer object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
        if (writeFieldNameForObject) {
            jsonGenerator.writeFieldName(fieldName);
        }
        jsonGenerator.writeString(String.format("#%08X", object));
    }
}
