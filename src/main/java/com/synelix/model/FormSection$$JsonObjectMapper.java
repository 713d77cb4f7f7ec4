/*
 * Reads a FormSection from a JSON object and writes one back. A section is its name, its ordered
 * list of fields, each handled by the FormField mapper, and an optional footer handled by the
 * FormSectionFooter mapper. parse loops over the keys and hands each value to parseField, which
 * leaves the parser on the value's last token. serialize writes the fields, then the footer, then
 * the name.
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

public final class FormSection$$JsonObjectMapper extends JsonMapper<FormSection> {

  /**
   * Returns null for non-object input. Unknown keys are skipped and absent keys leave fields null.
   */
  public FormSection parse(JsonParser jsonParser) throws IOException {
    FormSection instance = new FormSection();
    // On a first call the parser has no current token yet, so it is advanced once. When called
    // from a parent's parseField, it already sits on this value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren after each value steps over an object or array that parseField ignored, so
    // unknown nested keys cannot derail the loop.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(FormSection instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("fields".equals(fieldName)) {
      // A non-array value sets fields to null. A field that is not an object parses to null and
      // is still added.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FormField> collection1 = new ArrayList<FormField>();
        FormField item1;
        // Each nextToken lands on the start of an element, and the FormField mapper consumes it up
        // to its closing brace. For [{"name":"a"}, 5] the list holds one FormField and then null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          item1 = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_FORMFIELD__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        // The list is replaced, not appended to, so if "fields" appears twice only the last array
        // is kept.
        instance.fields = collection1;
      } else {
        instance.fields = null;
      }
    } else if ("footer".equals(fieldName)) {
      // A footer value that is not an object gives a null footer.
      instance.footer = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_FORMSECTIONFOOTER__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
  }

  /**
   * Null values and null list elements are left out.
   */
  public void serialize(FormSection object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<FormField> lslistFields = object.fields;
    if (lslistFields != null) {
      jsonGenerator.writeFieldName("fields");
      jsonGenerator.writeStartArray();
      // Because null elements are dropped, a list read from [{"name":"a"}, 5] is written back with
      // one element, not two.
      for (FormField lslistFieldsElement : lslistFields) {
        if (lslistFieldsElement != null) {
          JsonMapperLoaderImpl.COM_SYNELIX_MODEL_FORMFIELD__JSONOBJECTMAPPER.serialize(lslistFieldsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.footer != null) {
      jsonGenerator.writeFieldName("footer");
      JsonMapperLoaderImpl.COM_SYNELIX_MODEL_FORMSECTIONFOOTER__JSONOBJECTMAPPER.serialize(object.footer, jsonGenerator, true);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public void ensureParent() {}
}
