/*
 * A form section read from JSON by LoganSquare: its name, its fields and its footer.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class FormSection {

    @JsonField
    public String name;

    /**
     * Kept in the order of the JSON array.
     */
    @JsonField
    public List<FormField> fields;

    @JsonField
    public FormSectionFooter footer;
}
