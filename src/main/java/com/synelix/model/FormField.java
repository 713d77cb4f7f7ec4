package com.synelix.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.regex.Pattern;

/**
 * Types travel in the JSON as their lower-case names, e.g. "multiline_text".
 */
@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class FormField {

    /**
     * validationRegex must match a whole non-empty value; null lets any value through. displayType
     * names the type in the message for a value that does not match.
     */
    public enum FormFieldType {
        BOOLEAN(null, "yes or no"),
        TEXT(null, "text"),
        EMAIL("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}", "email address"),
        NUMBER("-?\\d+(\\.\\d+)?", "number"),
        PHONE("\\(?\\d{3}\\)?[ .-]?\\d{3}[ .-]?\\d{4}( x\\d+)?", "phone number"),
        NAME("[\\p{L} .'-]+", "name"),
        LABEL(null, "label"),
        DATE(null, "date"),
        TIME(null, "time"),
        DATETIME(null, "date and time"),
        SPINNER(null, "choice"),
        MULTILINE_TEXT(null, "text"),
        HEADER(null, "header"),
        FOOTER(null, "footer"),
        BUTTON(null, "button"),
        SPACER(null, "spacer");

        public final Pattern validationRegex;
        public final String displayType;

        FormFieldType(String validationRegex, String displayType) {
            this.validationRegex = validationRegex != null ? Pattern.compile(validationRegex) : null;
            this.displayType = displayType;
        }
    }

    @JsonField
    public String name;

    @JsonField
    public String slug;

    @JsonField
    public FormFieldType type;

    @JsonField
    public boolean required;

    @JsonField
    public FormFieldData data;

    public FormField() {
    }

    /**
     * For the rows the form adapter adds itself: section headers, footers, spacers and the done
     * button.
     */
    public FormField(String name, FormFieldType type) {
        this.name = name;
        this.type = type;
    }
}
