/*
 * A postal address whose four string fields map to JSON keys of the same names. Each field is left
 * null when its key is absent.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class Address {

    @JsonField
    public String street;

    @JsonField
    public String city;

    @JsonField
    public String state;

    @JsonField
    public String zip;
}
