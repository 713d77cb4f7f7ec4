/*
 * Data model for app theming: header and menu texts, a home background, two colors, an icon-tint
 * flag and lists of IDs for buttons, plans and roles, bound to JSON by its mapper.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.synelix.typeconverter.ColorTypeConverter;

import java.util.List;

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class Theme {

    @JsonField
    public String aboutMenuTitle;

    /**
     * Defaults to false when the key is absent from the JSON.
     */
    @JsonField
    public boolean disableImmediateActionIconTint;

    @JsonField
    public String headerText;

    @JsonField
    public String homeBackground;

    /**
     * Colors are stored as ints and converted through ColorTypeConverter in both directions.
     */
    @JsonField(typeConverter = ColorTypeConverter.class)
    public int homeContentColor;

    @JsonField(typeConverter = ColorTypeConverter.class)
    public int immediateActionTintColor;

    /**
     * Under the naming policy this is read from the key home_button_ids.
     */
    @JsonField
    public List<String> homeButtonIds;

    @JsonField
    public List<String> menuButtonIds;

    @JsonField
    public List<String> planIds;

    @JsonField
    public List<String> roleIds;
}
