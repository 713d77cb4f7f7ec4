// Stand-in for the com.bluelinelabs.logansquare JSON library, written from its callers in this project.
package com.bluelinelabs.logansquare;

import com.bluelinelabs.logansquare.typeconverters.DateTypeConverter;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Date;

public class LoganSquare {
    public static final JsonFactory JSON_FACTORY = new JsonFactory();

    private static SimpleArrayMap<Class, JsonMapper> sMappers;
    private static final SimpleArrayMap<Class, TypeConverter> TYPE_CONVERTERS = new SimpleArrayMap<>();

    static {
        TYPE_CONVERTERS.put(Date.class, new DateTypeConverter());
    }

    /**
     * The first lookup fills the map once through JsonMapperLoaderImpl, which also sets the static
     * mapper fields the model mappers reach one another through. Null for a class with no mapper.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <E> JsonMapper<E> mapperFor(Class<E> cls) {
        if (sMappers == null) {
            sMappers = new SimpleArrayMap<>();
            new JsonMapperLoaderImpl().putAllJsonMappers(sMappers);
        }
        return sMappers.get(cls);
    }

    @SuppressWarnings("unchecked")
    public static <E> TypeConverter<E> typeConverterFor(Class<E> cls) {
        return TYPE_CONVERTERS.get(cls);
    }

    public static <E> E parse(String json, Class<E> jsonObjectClass) throws IOException {
        JsonParser jsonParser = JSON_FACTORY.createParser(json);
        jsonParser.nextToken();
        return mapperFor(jsonObjectClass).parse(jsonParser);
    }

    /**
     * Lists and maps of any class are written as JSON arrays and objects, anything else by the
     * mapper registered for its class.
     */
    public static String serialize(Object object) throws IOException {
        StringWriter writer = new StringWriter();
        JsonGenerator jsonGenerator = JSON_FACTORY.createGenerator(writer);
        JsonMapperLoaderImpl.COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.serialize(object, jsonGenerator, true);
        jsonGenerator.close();
        return writer.toString();
    }
}
