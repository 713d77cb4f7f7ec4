/*
 * Turns a JSON object into a ButtonConfig and back. parse steps through each key and lets
 * parseField fill the matching field: the action is read from its lower-case name into the enum,
 * data becomes a map through the library's map mapper, and every other key is read as a string.
 * serialize writes the same keys in alphabetical order and lower-cases the action again, so parse
 * can read back what serialize writes.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.JsonMapperLoaderImpl;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Locale;

public final class ButtonConfig$$JsonObjectMapper extends JsonMapper<ButtonConfig> {

  /**
   * Returns null for non-object input. Unknown keys are skipped and absent keys leave fields null.
   */
  public ButtonConfig parse(JsonParser jsonParser) throws IOException {
    ButtonConfig instance = new ButtonConfig();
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
      // Steps over any object or array value left unread, for example an unknown key's nested
      // object, so the loop resumes at the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(ButtonConfig instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("action".equals(fieldName)) {
      // The action travels as its lower-case name, e.g. "markdown_content"; JSON null gives null.
      String action = jsonParser.getValueAsString(null);
      // Example: "send_picture" becomes SEND_PICTURE. A name that matches no constant makes
      // valueOf throw IllegalArgumentException, which ends the whole parse. Locale.US keeps the
      // case change independent of the device's language.
      instance.action = action != null ? ButtonConfig.ButtonAction.valueOf(action.toUpperCase(Locale.US)) : null;
    } else if ("button_theme_id".equals(fieldName)) {
      instance.buttonThemeId = jsonParser.getValueAsString(null);
    } else if ("data".equals(fieldName)) {
      // Values keep their JSON kind (string, number, boolean, list or map); a non-object value
      // gives null.
      instance.data = JsonMapperLoaderImpl.COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_MAPMAPPER.parse(jsonParser);
    } else if ("icon".equals(fieldName)) {
      instance.icon = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    }
  }

  /**
   * Null values are left out.
   */
  public void serialize(ButtonConfig object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.action != null) {
      // Example: MARKDOWN_CONTENT is written as "markdown_content", the form that parseField reads
      // back.
      jsonGenerator.writeStringField("action", object.action.name().toLowerCase(Locale.US));
    }
    if (object.buttonThemeId != null) {
      jsonGenerator.writeStringField("button_theme_id", object.buttonThemeId);
    }
    if (object.data != null) {
      jsonGenerator.writeFieldName("data");
      // Passing true makes the map mapper write the map's own braces after the field name.
      JsonMapperLoaderImpl.COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_MAPMAPPER.serialize(object.data, jsonGenerator, true);
    }
    if (object.icon != null) {
      jsonGenerator.writeStringField("icon", object.icon);
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public void ensureParent() {}
}
