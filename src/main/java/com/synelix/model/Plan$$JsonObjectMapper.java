/*
 * Converts between JSON objects and Plan instances. parse moves the parser onto the object's
 * start, then for each key steps onto its value and calls parseField, which fills the matching
 * field and ignores any other key. The JSON keys are the snake_case forms of the Java field names,
 * such as contact_ids for contactIds. serialize writes each field only when it is non-null, with
 * the two ID lists as arrays of strings, and its flag decides whether the surrounding braces are
 * written too.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Plan$$JsonObjectMapper extends JsonMapper<Plan> {
  

  public Plan parse(JsonParser jsonParser) throws IOException {
    Plan instance = new Plan();
    // Only a parser with no current token is advanced, so a caller that has already stepped onto
    // the value keeps its position.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // For a non-object value the result is null, and skipChildren moves past any array contents so
    // the caller's next token follows it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // A nested object or array under a key parseField ignored is skipped here; after a known
      // list, the parser already sits on END_ARRAY and nothing more is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(Plan instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("contact_ids".equals(fieldName)) {
      // Any value other than an array, including JSON null, clears contactIds; JSON null elements
      // become null strings in the list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        String item1;
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          item1 = jsonParser.getValueAsString(null);
          collection1.add(item1);
        }
        instance.contactIds = collection1;
      } else {
        instance.contactIds = null;
      }
    } else if ("email".equals(fieldName)) {
      instance.email = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    } else if ("immediate_action_ids".equals(fieldName)) {
      // Same rule as contact_ids: a non-array value gives null and each element is read as a
      // string, so ["a", 1] gives "a" and "1".
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        String item1;
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          item1 = jsonParser.getValueAsString(null);
          collection1.add(item1);
        }
        instance.immediateActionIds = collection1;
      } else {
        instance.immediateActionIds = null;
      }
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("phone".equals(fieldName)) {
      // Keys other than those handled here leave the instance unchanged.
      instance.phone = jsonParser.getValueAsString(null);
    }
  }

  public void serialize(Plan object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<String> lslistContactIds = object.contactIds;
    if (lslistContactIds != null) {
      jsonGenerator.writeFieldName("contact_ids");
      jsonGenerator.writeStartArray();
      for (String lslistContactIdsElement : lslistContactIds) {
        // Null entries are not written, so a list of "a" and null is written as ["a"].
        if (lslistContactIdsElement != null) {
          jsonGenerator.writeString(lslistContactIdsElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.email != null) {
      jsonGenerator.writeStringField("email", object.email);
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    List<String> lslistImmediateActionIds = object.immediateActionIds;
    if (lslistImmediateActionIds != null) {
      jsonGenerator.writeFieldName("immediate_action_ids");
      jsonGenerator.writeStartArray();
      for (String lslistImmediateActionIdsElement : lslistImmediateActionIds) {
        // Null action IDs are dropped on write, so the written array can be shorter than the list.
        if (lslistImmediateActionIdsElement != null) {
          jsonGenerator.writeString(lslistImmediateActionIdsElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.phone != null) {
      jsonGenerator.writeStringField("phone", object.phone);
    }
    // With writeStartAndEnd false the caller owns the braces around these fields.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public void ensureParent() {}
}
