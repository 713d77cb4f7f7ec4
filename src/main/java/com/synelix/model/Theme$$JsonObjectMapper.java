/*
 * Converts between JSON objects and Theme instances. parse walks the object's keys and lets
 * parseField fill each known one: strings directly, the tint flag as a boolean, two colors through
 * the shared ColorTypeConverter, and four ID lists as arrays of strings. serialize writes the
 * boolean and both colors on every call, because primitives have no null state, while strings and
 * lists are written only when non-null. The JSON keys are the snake_case forms of the Java field
 * names.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.synelix.typeconverter.ColorTypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Theme$$JsonObjectMapper extends JsonMapper<Theme> {
  /**
   * A single converter instance serves every call on this mapper.
   */
  protected static final ColorTypeConverter colorTypeConverter = new ColorTypeConverter();

  public Theme parse(JsonParser jsonParser) throws IOException {
    Theme instance = new Theme();
    // A parser with no current token is moved onto its first one; otherwise the current token is
    // used as the value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object gives a null Theme, and its array contents, if any, are
    // skipped.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested value under a key parseField ignored, keeping the loop on key boundaries.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(Theme instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("about_menu_title".equals(fieldName)) {
      instance.aboutMenuTitle = jsonParser.getValueAsString(null);
    } else if ("disable_immediate_action_icon_tint".equals(fieldName)) {
      // Jackson's getValueAsBoolean gives false for JSON null or other values it cannot read as
      // true, so a malformed value turns the flag off rather than failing.
      instance.disableImmediateActionIconTint = jsonParser.getValueAsBoolean();
    } else if ("header_text".equals(fieldName)) {
      instance.headerText = jsonParser.getValueAsString(null);
    } else if ("home_background".equals(fieldName)) {
      instance.homeBackground = jsonParser.getValueAsString(null);
    } else if ("home_button_ids".equals(fieldName)) {
      // Each ID list follows the same rule: a non-array value, including JSON null, sets the list
      // to null, and JSON null elements become null entries.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        String item1;
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          item1 = jsonParser.getValueAsString(null);
          collection1.add(item1);
        }
        instance.homeButtonIds = collection1;
      } else {
        instance.homeButtonIds = null;
      }
    } else if ("home_content_color".equals(fieldName)) {
      // The converter's boxed result is unboxed into the int field; an absent key leaves the field
      // at 0.
      instance.homeContentColor = colorTypeConverter.parse(jsonParser).intValue();
    } else if ("immediate_action_tint_color".equals(fieldName)) {
      instance.immediateActionTintColor = colorTypeConverter.parse(jsonParser).intValue();
    } else if ("menu_button_ids".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        String item1;
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          item1 = jsonParser.getValueAsString(null);
          collection1.add(item1);
        }
        instance.menuButtonIds = collection1;
      } else {
        instance.menuButtonIds = null;
      }
    } else if ("plan_ids".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        String item1;
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          item1 = jsonParser.getValueAsString(null);
          collection1.add(item1);
        }
        instance.planIds = collection1;
      } else {
        instance.planIds = null;
      }
    } else if ("role_ids".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        String item1;
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          item1 = jsonParser.getValueAsString(null);
          collection1.add(item1);
        }
        instance.roleIds = collection1;
      } else {
        instance.roleIds = null;
      }
    }
  }

  public void serialize(Theme object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.aboutMenuTitle != null) {
      jsonGenerator.writeStringField("about_menu_title", object.aboutMenuTitle);
    }
    // Written on every call; a Theme whose flag was never set writes false.
    jsonGenerator.writeBooleanField("disable_immediate_action_icon_tint", object.disableImmediateActionIconTint);
    if (object.headerText != null) {
      jsonGenerator.writeStringField("header_text", object.headerText);
    }
    if (object.homeBackground != null) {
      jsonGenerator.writeStringField("home_background", object.homeBackground);
    }
    // Local copy of the list reference, used for both the null check and the loop.
    List<String> lslistHomeButtonIds = object.homeButtonIds;
    if (lslistHomeButtonIds != null) {
      jsonGenerator.writeFieldName("home_button_ids");
      jsonGenerator.writeStartArray();
      for (String lslistHomeButtonIdsElement : lslistHomeButtonIds) {
        // Null IDs are left out, so ["a", null] is written as ["a"].
        if (lslistHomeButtonIdsElement != null) {
          jsonGenerator.writeString(lslistHomeButtonIdsElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Both colors are written even if none was parsed, so an unset color is written from its
    // default value 0.
    colorTypeConverter.serialize(object.homeContentColor, "home_content_color", true, jsonGenerator);
    colorTypeConverter.serialize(object.immediateActionTintColor, "immediate_action_tint_color", true, jsonGenerator);
    List<String> lslistMenuButtonIds = object.menuButtonIds;
    if (lslistMenuButtonIds != null) {
      jsonGenerator.writeFieldName("menu_button_ids");
      jsonGenerator.writeStartArray();
      for (String lslistMenuButtonIdsElement : lslistMenuButtonIds) {
        if (lslistMenuButtonIdsElement != null) {
          jsonGenerator.writeString(lslistMenuButtonIdsElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<String> lslistPlanIds = object.planIds;
    if (lslistPlanIds != null) {
      jsonGenerator.writeFieldName("plan_ids");
      jsonGenerator.writeStartArray();
      for (String lslistPlanIdsElement : lslistPlanIds) {
        if (lslistPlanIdsElement != null) {
          jsonGenerator.writeString(lslistPlanIdsElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<String> lslistRoleIds = object.roleIds;
    if (lslistRoleIds != null) {
      jsonGenerator.writeFieldName("role_ids");
      jsonGenerator.writeStartArray();
      // Same null-skipping rule as the other ID lists.
      for (String lslistRoleIdsElement : lslistRoleIds) {
        if (lslistRoleIdsElement != null) {
          jsonGenerator.writeString(lslistRoleIdsElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // With writeStartAndEnd false the braces are left to the caller.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public void ensureParent() {}
}
