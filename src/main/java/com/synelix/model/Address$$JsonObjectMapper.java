/*
 * Reads and writes an Address as a JSON object with the keys city, state, street and zip. parse
 * walks the object's key-value pairs and hands each one to parseField, which sets the matching
 * field. serialize writes only the non-null fields, and writes the enclosing braces only when
 * writeStartAndEnd is true.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Address$$JsonObjectMapper extends JsonMapper<Address> {

  /**
   * Returns null for non-object input. Unknown keys are skipped and absent keys leave fields null.
   */
  public Address parse(JsonParser jsonParser) throws IOException {
    Address instance = new Address();
    // At the start of a stream no token has been read yet, so one is fetched before the check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the key to its value, so parseField reads the value token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the rest of an object or array value that parseField did not read, such as a nested
      // object under an unknown key. This leaves the parser on that value's last token for the
      // next loop step.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(Address instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("city".equals(fieldName)) {
      instance.city = jsonParser.getValueAsString(null);
    } else if ("state".equals(fieldName)) {
      instance.state = jsonParser.getValueAsString(null);
    } else if ("street".equals(fieldName)) {
      instance.street = jsonParser.getValueAsString(null);
    } else if ("zip".equals(fieldName)) {
      instance.zip = jsonParser.getValueAsString(null);
    }
  }

  public void serialize(Address object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.city != null) {
      jsonGenerator.writeStringField("city", object.city);
    }
    if (object.state != null) {
      jsonGenerator.writeStringField("state", object.state);
    }
    if (object.street != null) {
      jsonGenerator.writeStringField("street", object.street);
    }
    if (object.zip != null) {
      jsonGenerator.writeStringField("zip", object.zip);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public void ensureParent() {}
}
