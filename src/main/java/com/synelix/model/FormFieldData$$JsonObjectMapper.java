/*
 * Converts between JSON objects and FormFieldData instances with Jackson's streaming parser and
 * generator. parse moves onto the object's start, then for each key steps onto its value and
 * passes it to parseField, which fills the matching field and ignores any other key. serialize
 * writes only non-null fields, with items as a JSON array, and its flag lets a caller that has
 * already opened an object write just the fields into it.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FormFieldData$$JsonObjectMapper extends JsonMapper<FormFieldData> {
  

  public FormFieldData parse(JsonParser jsonParser) throws IOException {
    FormFieldData instance = new FormFieldData();
    // A fresh parser has no current token yet, so it is moved onto the first one; a parser already
    // positioned on a value is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as null or a number, yields null; skipChildren moves
    // past an array's contents so the caller's next token follows this value.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array under a key that parseField ignored, so the next loop step
      // lands on the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(FormFieldData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("default".equals(fieldName)) {
      // JSON null or a non-scalar value gives null here rather than an error.
      instance.defaultValue = jsonParser.getValueAsString(null);
    } else if ("items".equals(fieldName)) {
      // A value that is not an array, including JSON null, sets items to null; null elements
      // inside an array are kept, so ["a", null] becomes a two-element list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        String item1;
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          item1 = jsonParser.getValueAsString(null);
          collection1.add(item1);
        }
        instance.items = collection1;
      } else {
        instance.items = null;
      }
    } else if ("placeholder".equals(fieldName)) {
      instance.placeholder = jsonParser.getValueAsString(null);
    }
  }

  public void serialize(FormFieldData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.defaultValue != null) {
      jsonGenerator.writeStringField("default", object.defaultValue);
    }
    List<String> lslistItems = object.items;
    if (lslistItems != null) {
      jsonGenerator.writeFieldName("items");
      jsonGenerator.writeStartArray();
      for (String lslistItemsElement : lslistItems) {
        // Null elements are dropped on write, so a list of "a" and null is written as ["a"].
        if (lslistItemsElement != null) {
          jsonGenerator.writeString(lslistItemsElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.placeholder != null) {
      jsonGenerator.writeStringField("placeholder", object.placeholder);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public void ensureParent() {}
}
