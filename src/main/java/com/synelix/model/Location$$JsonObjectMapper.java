/*
 * Reads a Location from a JSON object and writes one back, passing the nested address to the
 * Address mapper and reading plan_ids as a list of strings. parse loops over the keys and sends
 * each value to parseField, which leaves the parser on the value's last token. serialize writes
 * the keys in alphabetical order, leaving out nulls.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.JsonMapperLoaderImpl;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Location$$JsonObjectMapper extends JsonMapper<Location> {

  /**
   * Returns null for non-object input. Unknown keys are skipped and absent keys leave fields null.
   */
  public Location parse(JsonParser jsonParser) throws IOException {
    Location instance = new Location();
    // A parser that has not been advanced yet has no current token, so it is moved onto the first
    // one. One handed over by a parent stays on its value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // The loop runs key by key until the closing brace of this object.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // This jumps over an object or array value that parseField did not consume, such as one
      // under an unknown key, so the next token is a key again.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(Location instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("address".equals(fieldName)) {
      // A non-object value gives a null address.
      instance.address = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_ADDRESS__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("email".equals(fieldName)) {
      instance.email = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("phone".equals(fieldName)) {
      instance.phone = jsonParser.getValueAsString(null);
    } else if ("plan_ids".equals(fieldName)) {
      // A non-array value sets planIds to null and an empty array gives an empty list. Null
      // elements are kept in the list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        String item1;
        // Each nextToken moves to the next element until the closing bracket. Nested arrays or
        // objects inside the list are not skipped here.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // getValueAsString turns a number into its text, so [7, "a"] gives ["7", "a"].
          item1 = jsonParser.getValueAsString(null);
          collection1.add(item1);
        }
        instance.planIds = collection1;
      } else {
        // A string or number under plan_ids also clears any list read earlier from a repeated key.
        instance.planIds = null;
      }
    }
  }

  /**
   * Null values and null list elements are left out.
   */
  public void serialize(Location object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The address is written as a nested object through the Address mapper.
    if (object.address != null) {
      jsonGenerator.writeFieldName("address");
      JsonMapperLoaderImpl.COM_SYNELIX_MODEL_ADDRESS__JSONOBJECTMAPPER.serialize(object.address, jsonGenerator, true);
    }
    if (object.email != null) {
      jsonGenerator.writeStringField("email", object.email);
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.phone != null) {
      jsonGenerator.writeStringField("phone", object.phone);
    }
    List<String> lslistPlanIds = object.planIds;
    if (lslistPlanIds != null) {
      jsonGenerator.writeFieldName("plan_ids");
      jsonGenerator.writeStartArray();
      // Null entries are dropped, so ["a", null] read by parse is written back as ["a"].
      for (String lslistPlanIdsElement : lslistPlanIds) {
        if (lslistPlanIdsElement != null) {
          jsonGenerator.writeString(lslistPlanIdsElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public void ensureParent() {}
}
