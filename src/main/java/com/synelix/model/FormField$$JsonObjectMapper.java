/*
 * Reads a FormField from a JSON object and writes one back, handing the nested data object to the
 * FormFieldData mapper. parse walks the object's keys and passes each value to parseField, and
 * serialize writes the keys in a fixed alphabetical order.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.JsonMapperLoaderImpl;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Locale;

public final class FormField$$JsonObjectMapper extends JsonMapper<FormField> {

  /**
   * Returns null for non-object input. Unknown keys are skipped and absent keys leave fields null,
   * and required false.
   */
  public FormField parse(JsonParser jsonParser) throws IOException {
    FormField instance = new FormField();
    // A parser that has not been advanced has no current token, so it is moved onto the first one.
    // A parser already on a value, as when a list or parent object calls in, is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each turn reads a key, steps onto its value and dispatches it. skipChildren then jumps past
    // any array or object that parseField did not consume, so the next nextToken lands on a key or
    // on the closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(FormField instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.data = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_FORMFIELDDATA__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("required".equals(fieldName)) {
      instance.required = jsonParser.getValueAsBoolean();
    } else if ("slug".equals(fieldName)) {
      instance.slug = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      // The type travels as its lower-case name, e.g. "multiline_text"; JSON null gives null.
      String type = jsonParser.getValueAsString(null);
      // Locale.US keeps the upper-casing the same on devices whose default locale maps "i" to
      // something other than "I". A name with no matching constant makes valueOf throw
      // IllegalArgumentException, which ends the whole parse.
      instance.type = type != null ? FormField.FormFieldType.valueOf(type.toUpperCase(Locale.US)) : null;
    }
  }

  /**
   * Null values are left out; required is always written.
   */
  public void serialize(FormField object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.data != null) {
      jsonGenerator.writeFieldName("data");
      JsonMapperLoaderImpl.COM_SYNELIX_MODEL_FORMFIELDDATA__JSONOBJECTMAPPER.serialize(object.data, jsonGenerator, true);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    jsonGenerator.writeBooleanField("required", object.required);
    if (object.slug != null) {
      jsonGenerator.writeStringField("slug", object.slug);
    }
    if (object.type != null) {
      // The reverse of the read in parseField: MULTILINE_TEXT is written as "multiline_text".
      jsonGenerator.writeStringField("type", object.type.name().toLowerCase(Locale.US));
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public void ensureParent() {}
}
