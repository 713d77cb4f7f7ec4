/*
 * Reads and writes a ButtonTheme as a flat JSON object keyed by the snake_case forms of its
 * fields. parse checks for an opening brace, then passes each key and its value to parseField,
 * which sets the matching field. serialize writes the same keys back. Both color fields go through
 * one shared ColorTypeConverter; strings and floats use the Jackson parser and generator directly.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.synelix.typeconverter.ColorTypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ButtonTheme$$JsonObjectMapper extends JsonMapper<ButtonTheme> {
  /**
   * One converter instance serves both fillColor and strokeColor, for parsing and for writing.
   */
  protected static final ColorTypeConverter COM_SYNELIX_TYPECONVERTER_COLORTYPECONVERTER = new ColorTypeConverter();

  @Override
  public ButtonTheme parse(JsonParser jsonParser) throws IOException {
    ButtonTheme instance = new ButtonTheme();
    // A parser that has not been advanced has no current token, so step onto the first one before
    // testing for an object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object, such as JSON null or an array, is skipped whole and gives null
    // rather than an empty theme.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the key onto its value so parseField reads the value token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array value that parseField left unread, such as one under an unknown
      // key; on a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ButtonTheme instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("fill_color".equals(fieldName)) {
      instance.fillColor = COM_SYNELIX_TYPECONVERTER_COLORTYPECONVERTER.parse(jsonParser);
    } else if ("font".equals(fieldName)) {
      instance.font = jsonParser.getValueAsString(null);
    } else if ("font_size".equals(fieldName)) {
      // Values that cannot be read as numbers become 0 through the parser's default, and the
      // double is narrowed to float.
      instance.fontSize = (float) jsonParser.getValueAsDouble();
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    } else if ("size".equals(fieldName)) {
      instance.size = (float) jsonParser.getValueAsDouble();
    } else if ("stroke_color".equals(fieldName)) {
      instance.strokeColor = COM_SYNELIX_TYPECONVERTER_COLORTYPECONVERTER.parse(jsonParser);
    } else if ("stroke_width".equals(fieldName)) {
      instance.strokeWidth = (float) jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(ButtonTheme object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, the fields go into an object the caller has already opened and must close.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // The true flag tells the converter to write the field name itself before the color value.
    COM_SYNELIX_TYPECONVERTER_COLORTYPECONVERTER.serialize(object.fillColor, "fill_color", true, jsonGenerator);
    // Null strings are left out, but the float and color fields are primitives and are always
    // written, as 0 when never set.
    if (object.font != null) {
      jsonGenerator.writeStringField("font", object.font);
    }
    jsonGenerator.writeNumberField("font_size", object.fontSize);
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    jsonGenerator.writeNumberField("size", object.size);
    COM_SYNELIX_TYPECONVERTER_COLORTYPECONVERTER.serialize(object.strokeColor, "stroke_color", true, jsonGenerator);
    jsonGenerator.writeNumberField("stroke_width", object.strokeWidth);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public void ensureParent() {}
}
