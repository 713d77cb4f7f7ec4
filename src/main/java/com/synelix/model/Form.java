/*
 * Holds one form as read from JSON: its ordered sections, the texts of its done and nav buttons
 * and the nav button's action. Keys are the field names in lower case with underscores, e.g.
 * done_button_text.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class Form {

    @JsonField
    public String id;

    @JsonField
    public String name;

    @JsonField
    public List<FormSection> sections;

    @JsonField
    public String doneButtonText;

    @JsonField
    public String navButtonText;

    @JsonField
    public ButtonConfig.ButtonAction navButtonAction;
}
