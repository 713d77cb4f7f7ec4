package com.synelix.model;

import android.content.res.Resources;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.Map;

/**
 * Actions travel in the JSON as their lower-case names, e.g. "markdown_content".
 */
@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class ButtonConfig {

    public enum ButtonAction {
        HOME, ABOUT, CONTACT, MARKDOWN_CONTENT, IMMEDIATE, SETTINGS, SEND_PICTURE, SHARE_APP, FORM, CALL
    }

    @JsonField
    public String id;

    @JsonField
    public String title;

    @JsonField
    public String icon;

    @JsonField
    public String buttonThemeId;

    @JsonField
    public ButtonAction action;

    /**
     * Action arguments, e.g. phone_number for CALL, form_id for FORM, title and content for
     * MARKDOWN_CONTENT.
     */
    @JsonField
    public Map<String, Object> data;

    /**
     * Looks up the icon name as a drawable in the named package; 0 when the name is null or has
     * no match.
     */
    public int getIconResId(Resources res) {
        return icon != null ? res.getIdentifier(icon, "drawable", "com.example.synelix") : 0;
    }
}
