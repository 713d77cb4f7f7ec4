/*
 * Holds a location with its contact details, postal address and the ids in planIds. planIds maps
 * to the JSON key plan_ids.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class Location {

    @JsonField
    public String id;

    @JsonField
    public String name;

    @JsonField
    public String phone;

    @JsonField
    public String email;

    @JsonField
    public List<String> planIds;

    @JsonField
    public Address address;
}
