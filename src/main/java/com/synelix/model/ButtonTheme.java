/*
 * Holds styling for a button, read from JSON with snake_case keys; both colors are kept as ints
 * through ColorTypeConverter.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.synelix.R;
import com.synelix.typeconverter.ColorTypeConverter;

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class ButtonTheme
{
	@JsonField
	public String           id;
	@JsonField
	public float            size;
	@JsonField
	public float            strokeWidth;
	@JsonField
	public float            fontSize;
	@JsonField
	public String           font;
	@JsonField(typeConverter = ColorTypeConverter.class)
	public int              fillColor;
	@JsonField(typeConverter = ColorTypeConverter.class)
	public int              strokeColor;

	/**
	 * Only the exact string "bold" selects the bold font; null or any other value falls back to
	 * medium.
	 */
	public int getFontResId()
	{
		return "bold".equals(font) ?
				R.string.font_roboto_bold :
				R.string.font_roboto_medium;
	}
}
