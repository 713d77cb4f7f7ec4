// Stand-in for the com.bluelinelabs.logansquare JSON library: dates as ISO 8601 text.
package com.bluelinelabs.logansquare.typeconverters;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Concrete here with a fixed ISO 8601 pattern; in LoganSquare this class is abstract and
 * subclasses supply getDateFormat.
 */
public class DateTypeConverter implements TypeConverter<Date> {
    /**
     * A new format on each call, since SimpleDateFormat is not thread-safe. For example
     * 2016-03-01T14:05:00+01:00.
     */
    public DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
    }

    @Override
    public Date parse(JsonParser jsonParser) throws IOException {
        String text = jsonParser.getValueAsString(null);
        try {
            return text != null ? getDateFormat().parse(text) : null;
        } catch (ParseException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void serialize(Date object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
        if (writeFieldNameForObject) {
            jsonGenerator.writeFieldName(fieldName);
        }
        jsonGenerator.writeString(object != null ? getDateFormat().format(object) : null);
    }
}
