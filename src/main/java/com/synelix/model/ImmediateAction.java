/*
 * Data model for an immediate action: texts, an icon name, a color and its ordered steps, read and
 * written by its JSON mapper.
 */
package com.synelix.model;

import android.content.res.Resources;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.synelix.R;
import com.synelix.typeconverter.ColorTypeConverter;

import java.util.List;

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class ImmediateAction {

    @JsonField
    public String header;

    @JsonField
    public String icon;

    @JsonField
    public String id;

    @JsonField
    public String title;

    /**
     * Stored as an int, so it is read and written through ColorTypeConverter.
     */
    @JsonField(typeConverter = ColorTypeConverter.class)
    public int color;

    @JsonField
    public List<ImmediateActionStep> steps;

    /**
     * Resolves the icon name to a drawable resource ID in the package named below; getIdentifier
     * returns 0 when nothing matches, so a null or unknown name falls back to ic_immediate_water.
     */
    public int getIconRes(Resources res) {
        int localIcon = 0;
        if (icon != null) {
            localIcon = res.getIdentifier(
                    icon,
                    "drawable",
                    "com.example.synelix"
            );
        }
        return localIcon != 0 ? localIcon : R.drawable.ic_immediate_water;
    }
}
