// Stand-in for the com.bluelinelabs.logansquare JSON library; the mappers are written by hand, so this only documents the class.
package com.bluelinelabs.logansquare.annotation;

public @interface JsonObject {
    FieldNamingPolicy fieldNamingPolicy();

    enum FieldNamingPolicy {
        LOWER_CASE_WITH_UNDERSCORES
    }
}
