/*
 * Converts a Form to and from a JSON object. parse loops over the object's keys and hands each
 * value to parseField. Text keys become strings, nav_button_action becomes a
 * ButtonConfig.ButtonAction from its lower-case name, and sections is read as an array of
 * FormSection objects through that type's own mapper. serialize writes the non-null fields back in
 * key order, with the action lower-cased and the sections written as an array.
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
import java.util.Locale;

public final class Form$$JsonObjectMapper extends JsonMapper<Form> {

  /**
   * Returns null for non-object input. Unknown keys are skipped and absent keys leave fields null.
   */
  public Form parse(JsonParser jsonParser) throws IOException {
    Form instance = new Form();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(Form instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("done_button_text".equals(fieldName)) {
      instance.doneButtonText = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("nav_button_action".equals(fieldName)) {
      // The action travels as its lower-case name, e.g. "call"; JSON null gives null.
      String navButtonAction = jsonParser.getValueAsString(null);
      // Example: "form" gives FORM. A name that is not a ButtonAction makes valueOf throw
      // IllegalArgumentException and aborts the parse.
      instance.navButtonAction = navButtonAction != null ? ButtonConfig.ButtonAction.valueOf(navButtonAction.toUpperCase(Locale.US)) : null;
    } else if ("nav_button_text".equals(fieldName)) {
      instance.navButtonText = jsonParser.getValueAsString(null);
    } else if ("sections".equals(fieldName)) {
      // A non-array value sets sections to null. A section that is not an object parses to null
      // and is still added.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FormSection> collection1 = new ArrayList<FormSection>();
        FormSection item1;
        // nextToken steps onto each element in turn. The section mapper has to leave the parser on
        // that element's last token, so the next step lands on the following element or on the
        // closing bracket.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          item1 = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_FORMSECTION__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        // Replaces any list set by an earlier sections key in the same object.
        instance.sections = collection1;
      } else {
        instance.sections = null;
      }
    }
  }

  /**
   * Null values and null list elements are left out.
   */
  public void serialize(Form object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.doneButtonText != null) {
      jsonGenerator.writeStringField("done_button_text", object.doneButtonText);
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.navButtonAction != null) {
      jsonGenerator.writeStringField("nav_button_action", object.navButtonAction.name().toLowerCase(Locale.US));
    }
    if (object.navButtonText != null) {
      jsonGenerator.writeStringField("nav_button_text", object.navButtonText);
    }
    List<FormSection> lslistSections = object.sections;
    if (lslistSections != null) {
      jsonGenerator.writeFieldName("sections");
      jsonGenerator.writeStartArray();
      for (FormSection lslistSectionsElement : lslistSections) {
        // Because null elements are dropped, a list [s, null] is written as a one-element array,
        // and parse then yields a shorter list.
        if (lslistSectionsElement != null) {
          // Passing true makes the section mapper wrap each section in its own braces.
          JsonMapperLoaderImpl.COM_SYNELIX_MODEL_FORMSECTION__JSONOBJECTMAPPER.serialize(lslistSectionsElement, jsonGenerator, true);
        }
      }
      // An empty list is still written, as [], while a null list leaves the key out entirely.
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public void ensureParent() {}
}
