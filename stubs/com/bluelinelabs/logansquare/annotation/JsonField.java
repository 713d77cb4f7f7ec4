// Stand-in for the com.bluelinelabs.logansquare JSON library; the mappers are written by hand, so this only documents the field.
package com.bluelinelabs.logansquare.annotation;

import com.bluelinelabs.logansquare.typeconverters.TypeConverter;

public @interface JsonField {
    String name() default "";

    Class<? extends TypeConverter> typeConverter() default TypeConverter.class;
}
