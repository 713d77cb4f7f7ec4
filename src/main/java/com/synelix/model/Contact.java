/*
 * A contact person's details read from JSON, plus the address of the contact's photo on the API
 * server.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.synelix.networking.CleanAppAPI;

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class Contact {

    @JsonField
    public String id;

    @JsonField
    public String name;

    @JsonField
    public String title;

    @JsonField
    public String phone;

    @JsonField
    public String email;

    /**
     * The photo is served by the API server under the contact's id.
     */
    public String photoUrl() {
        // Plain concatenation: base URL "B" and id "7" give "Bcontacts/7/photo", and a null id
        // puts the text null into the path.
        return CleanAppAPI.sharedInstance().getBaseURL() + "contacts/" + id + "/photo";
    }
}
