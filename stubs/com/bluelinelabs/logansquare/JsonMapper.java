// Stand-in for the com.bluelinelabs.logansquare JSON library: the base of every mapper.
package com.bluelinelabs.logansquare;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public abstract class JsonMapper<T> {
    /**
     * Reads one value starting at the parser's current token and leaves the parser on its last
     * token.
     */
    public abstract T parse(JsonParser jsonParser) throws IOException;

    public abstract void parseField(T instance, String fieldName, JsonParser jsonParser) throws IOException;

    /**
     * With writeStartAndEnd false only the contents are written, into a container the caller opened.
     */
    public abstract void serialize(T object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException;
}
