/*
 * Plain data holder for a form field's default text, its list of items and its placeholder, bound
 * to JSON by its mapper.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class FormFieldData {

    /**
     * The JSON key is "default", which cannot be used as a Java field name.
     */
    @JsonField(name = "default")
    public String defaultValue;

    @JsonField
    public List<String> items;

    @JsonField
    public String placeholder;
}
