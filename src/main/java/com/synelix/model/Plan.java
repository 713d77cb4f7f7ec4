/*
 * Data model for a plan: contact details, a name, an ID and lists of contact and immediate-action
 * IDs, bound to JSON by its mapper.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class Plan {

    @JsonField
    public String email;

    @JsonField
    public String id;

    @JsonField
    public String name;

    @JsonField
    public String phone;

    /**
     * Under the snake_case naming policy this field uses the JSON key contact_ids.
     */
    @JsonField
    public List<String> contactIds;

    @JsonField
    public List<String> immediateActionIds;
}
