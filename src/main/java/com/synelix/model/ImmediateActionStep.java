/*
 * Holds one step of an immediate action, a title and its content, under JSON keys of the same
 * names.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class ImmediateActionStep {

    @JsonField
    public String title;

    @JsonField
    public String content;
}
