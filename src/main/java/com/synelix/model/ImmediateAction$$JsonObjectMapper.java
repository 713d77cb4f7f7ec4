/*
 * Converts between JSON objects and ImmediateAction instances, including its list of nested steps.
 * parse walks the object's keys and lets parseField fill each known one; color goes through the
 * shared ColorTypeConverter, and each element of steps is handed to the step mapper looked up
 * through JsonMapperLoaderImpl. serialize writes the color on every call, the other fields only
 * when non-null, and each non-null step as a complete nested object.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.JsonMapperLoaderImpl;
import com.synelix.typeconverter.ColorTypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ImmediateAction$$JsonObjectMapper extends JsonMapper<ImmediateAction> {
  /**
   * One converter instance is shared by every parse and serialize call of this mapper.
   */
  protected static final ColorTypeConverter colorTypeConverter = new ColorTypeConverter();

  public ImmediateAction parse(JsonParser jsonParser) throws IOException {
    ImmediateAction instance = new ImmediateAction();
    // Moves onto the first token only when the parser has not been advanced yet.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value returns null; when this mapper parses a step-array element that is JSON
    // null, that null is what ends up in the list.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Discards a nested value under an unknown key so the loop stays on key boundaries.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(ImmediateAction instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("color".equals(fieldName)) {
      // The converter's boxed result is unboxed into the primitive field; when the key is absent,
      // color keeps the default 0.
      instance.color = colorTypeConverter.parse(jsonParser).intValue();
    } else if ("header".equals(fieldName)) {
      instance.header = jsonParser.getValueAsString(null);
    } else if ("icon".equals(fieldName)) {
      instance.icon = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    } else if ("steps".equals(fieldName)) {
      // A non-array value sets steps to null instead of failing.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ImmediateActionStep> collection1 = new ArrayList<ImmediateActionStep>();
        ImmediateActionStep item1;
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed as a full step object, and the parser then sits on that
          // element's last token, so the next nextToken reaches the following element or
          // END_ARRAY.
          item1 = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_IMMEDIATEACTIONSTEP__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.steps = collection1;
      } else {
        instance.steps = null;
      }
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    }
  }

  public void serialize(ImmediateAction object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The int field has no null state, so a color is written even when none was parsed, for
    // example 0.
    colorTypeConverter.serialize(object.color, "color", true, jsonGenerator);
    if (object.header != null) {
      jsonGenerator.writeStringField("header", object.header);
    }
    if (object.icon != null) {
      jsonGenerator.writeStringField("icon", object.icon);
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    List<ImmediateActionStep> lslistSteps = object.steps;
    if (lslistSteps != null) {
      jsonGenerator.writeFieldName("steps");
      jsonGenerator.writeStartArray();
      for (ImmediateActionStep lslistStepsElement : lslistSteps) {
        // Null steps are left out, and true makes each written step open and close its own object.
        if (lslistStepsElement != null) {
          JsonMapperLoaderImpl.COM_SYNELIX_MODEL_IMMEDIATEACTIONSTEP__JSONOBJECTMAPPER.serialize(lslistStepsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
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
