/*
 * Reads and writes a section footer, a JSON object with a single text key. The FormSection mapper
 * calls it for a section's footer.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FormSectionFooter$$JsonObjectMapper extends JsonMapper<FormSectionFooter> {

  /**
   * Returns null for non-object input. Unknown keys are skipped and an absent key leaves text null.
   */
  public FormSectionFooter parse(JsonParser jsonParser) throws IOException {
    FormSectionFooter instance = new FormSectionFooter();
    // A fresh parser has no current token, so it is first advanced onto the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each key is followed by nextToken onto its value, and skipChildren then passes over any
    // object or array that was not read.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(FormSectionFooter instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("text".equals(fieldName)) {
      // getValueAsString gives null for JSON null, objects and arrays, and gives the text of
      // numbers and booleans, so 5 becomes "5".
      instance.text = jsonParser.getValueAsString(null);
    }
  }

  public void serialize(FormSectionFooter object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // With a null text and writeStartAndEnd true, an empty object {} is written.
    if (object.text != null) {
      jsonGenerator.writeStringField("text", object.text);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public void ensureParent() {}
}
