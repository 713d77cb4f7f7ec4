/*
 * Reads and writes a Company as a JSON object with snake_case keys. parse walks the object's keys
 * and passes each one to parseField. parseField sets the strings and the nullable subscription
 * flag directly. It builds each list field by calling the shared per-type mapper from
 * JsonMapperLoaderImpl once for every array element. serialize mirrors this: it writes scalar
 * fields when they are non-null and writes each non-null list as an array of nested objects. Every
 * step relies on the previous one leaving the shared parser on a known token, as the comments
 * below trace.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.JsonMapperLoaderImpl;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Company$$JsonObjectMapper extends JsonMapper<Company> {
  /**
   * Returns null instead of a Company when the current value is not an object; keys that
   * parseField does not know are ignored.
   */
  @Override
  public Company parse(JsonParser jsonParser) throws IOException {
    Company instance = new Company();
    // A fresh parser has no current token, so advance once. A parser already placed on a value, as
    // for an array element, is read in place.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a key and ends with the parser on the last token of that key's value, so
    // nextToken here reaches the next key or the closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Consumes any object or array value that parseField did not read, such as one under an
      // unknown key. After a list field the parser already sits on the closing bracket, so this
      // does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Company instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("button_themes".equals(fieldName)) {
      // Only an array builds a list. JSON null or any other token sets the field to null, so []
      // gives an empty list but null gives no list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ButtonTheme> collection1 = new ArrayList<ButtonTheme>();
        // Each nextToken moves onto the first token of the next element. The element mapper leaves
        // the parser on that element's last token, so the loop stops exactly at the array's
        // closing bracket.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // With the ButtonTheme mapper, a non-object element such as the null in [null, {...}]
          // makes parse return null, and that null is still added. The result is a two-entry list
          // whose first entry is null.
          ButtonTheme item1 = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_BUTTONTHEME__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }

        // The list is assigned only after the whole array has been read, so an exception part-way
        // through leaves the field unset.
        instance.buttonThemes = collection1;
      } else {
        instance.buttonThemes = null;
      }
    } else if ("contacts".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Contact> collection2 = new ArrayList<Contact>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Contact item2 = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_CONTACT__JSONOBJECTMAPPER.parse(jsonParser);
          collection2.add(item2);
        }

        instance.contacts = collection2;
      } else {
        instance.contacts = null;
      }
    } else if ("forms".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Form> collection3 = new ArrayList<Form>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Form item3 = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_FORM__JSONOBJECTMAPPER.parse(jsonParser);
          collection3.add(item3);
        }

        instance.forms = collection3;
      } else {
        instance.forms = null;
      }
    } else if ("home_buttons".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ButtonConfig> collection4 = new ArrayList<ButtonConfig>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // home_buttons and menu_buttons use the same ButtonConfig mapper; only the target field
          // differs.
          ButtonConfig item4 = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_BUTTONCONFIG__JSONOBJECTMAPPER.parse(jsonParser);
          collection4.add(item4);
        }

        instance.homeButtons = collection4;
      } else {
        instance.homeButtons = null;
      }
    } else if ("id".equals(fieldName)) {
      // getValueAsString(null) gives null for a JSON null value.
      instance.id = jsonParser.getValueAsString(null);
    } else if ("immediate_actions".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ImmediateAction> collection5 = new ArrayList<ImmediateAction>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ImmediateAction item5 = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_IMMEDIATEACTION__JSONOBJECTMAPPER.parse(jsonParser);
          collection5.add(item5);
        }

        instance.immediateActions = collection5;
      } else {
        instance.immediateActions = null;
      }
    } else if ("locations".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Location> collection6 = new ArrayList<Location>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Location item6 = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_LOCATION__JSONOBJECTMAPPER.parse(jsonParser);
          collection6.add(item6);
        }

        instance.locations = collection6;
      } else {
        instance.locations = null;
      }
    } else if ("menu_buttons".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ButtonConfig> collection7 = new ArrayList<ButtonConfig>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ButtonConfig item7 = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_BUTTONCONFIG__JSONOBJECTMAPPER.parse(jsonParser);
          collection7.add(item7);
        }

        instance.menuButtons = collection7;
      } else {
        instance.menuButtons = null;
      }
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("plans".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Plan> collection8 = new ArrayList<Plan>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Plan item8 = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_PLAN__JSONOBJECTMAPPER.parse(jsonParser);
          collection8.add(item8);
        }

        instance.plans = collection8;
      } else {
        instance.plans = null;
      }
    } else if ("roles".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Role> collection9 = new ArrayList<Role>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Role item9 = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_ROLE__JSONOBJECTMAPPER.parse(jsonParser);
          collection9.add(item9);
        }

        instance.roles = collection9;
      } else {
        instance.roles = null;
      }
    } else if ("subscription_active".equals(fieldName)) {
      // The flag is a Boolean so that JSON null stays distinct from false; any other token is
      // converted by the parser's getValueAsBoolean.
      instance.subscriptionActive = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsBoolean();
    } else if ("themes".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Theme> collection10 = new ArrayList<Theme>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Theme item10 = JsonMapperLoaderImpl.COM_SYNELIX_MODEL_THEME__JSONOBJECTMAPPER.parse(jsonParser);
          collection10.add(item10);
        }

        instance.themes = collection10;
      } else {
        instance.themes = null;
      }
    }
  }

  /**
   * Writes fields in alphabetical key order, the same order in which parseField tests them, though
   * parse accepts keys in any order.
   */
  @Override
  public void serialize(Company object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When false, the caller has opened the enclosing object and must close it. Nested elements
    // below are always written with true, so each element gets its own braces.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<ButtonTheme> lslistbuttonThemes = object.buttonThemes;
    // A null list leaves the key out entirely, while an empty list writes "button_themes": [].
    // Parsing that output gives back null and an empty list respectively.
    if (lslistbuttonThemes != null) {
      jsonGenerator.writeFieldName("button_themes");
      jsonGenerator.writeStartArray();

      for (ButtonTheme lslistbuttonThemesElement : lslistbuttonThemes) {
        // Null elements are dropped, so a list [a, null, b] is written as two objects and reads
        // back with two entries.
        if (lslistbuttonThemesElement != null) {
          JsonMapperLoaderImpl.COM_SYNELIX_MODEL_BUTTONTHEME__JSONOBJECTMAPPER.serialize(lslistbuttonThemesElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    List<Contact> lslistcontacts = object.contacts;
    if (lslistcontacts != null) {
      jsonGenerator.writeFieldName("contacts");
      jsonGenerator.writeStartArray();

      for (Contact lslistcontactsElement : lslistcontacts) {
        if (lslistcontactsElement != null) {
          JsonMapperLoaderImpl.COM_SYNELIX_MODEL_CONTACT__JSONOBJECTMAPPER.serialize(lslistcontactsElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    List<Form> lslistforms = object.forms;
    if (lslistforms != null) {
      jsonGenerator.writeFieldName("forms");
      jsonGenerator.writeStartArray();

      for (Form lslistformsElement : lslistforms) {
        if (lslistformsElement != null) {
          JsonMapperLoaderImpl.COM_SYNELIX_MODEL_FORM__JSONOBJECTMAPPER.serialize(lslistformsElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    List<ButtonConfig> lslisthomeButtons = object.homeButtons;
    if (lslisthomeButtons != null) {
      jsonGenerator.writeFieldName("home_buttons");
      jsonGenerator.writeStartArray();

      for (ButtonConfig lslisthomeButtonsElement : lslisthomeButtons) {
        if (lslisthomeButtonsElement != null) {
          JsonMapperLoaderImpl.COM_SYNELIX_MODEL_BUTTONCONFIG__JSONOBJECTMAPPER.serialize(lslisthomeButtonsElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    // A null id is left out rather than written as JSON null, and parsing then leaves the field at
    // its default of null.
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }

    List<ImmediateAction> lslistimmediateActions = object.immediateActions;
    if (lslistimmediateActions != null) {
      jsonGenerator.writeFieldName("immediate_actions");
      jsonGenerator.writeStartArray();

      for (ImmediateAction lslistimmediateActionsElement : lslistimmediateActions) {
        if (lslistimmediateActionsElement != null) {
          JsonMapperLoaderImpl.COM_SYNELIX_MODEL_IMMEDIATEACTION__JSONOBJECTMAPPER.serialize(lslistimmediateActionsElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    List<Location> lslistlocations = object.locations;
    if (lslistlocations != null) {
      jsonGenerator.writeFieldName("locations");
      jsonGenerator.writeStartArray();

      for (Location lslistlocationsElement : lslistlocations) {
        if (lslistlocationsElement != null) {
          JsonMapperLoaderImpl.COM_SYNELIX_MODEL_LOCATION__JSONOBJECTMAPPER.serialize(lslistlocationsElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    List<ButtonConfig> lslistmenuButtons = object.menuButtons;
    if (lslistmenuButtons != null) {
      jsonGenerator.writeFieldName("menu_buttons");
      jsonGenerator.writeStartArray();

      for (ButtonConfig lslistmenuButtonsElement : lslistmenuButtons) {
        if (lslistmenuButtonsElement != null) {
          JsonMapperLoaderImpl.COM_SYNELIX_MODEL_BUTTONCONFIG__JSONOBJECTMAPPER.serialize(lslistmenuButtonsElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }

    List<Plan> lslistplans = object.plans;
    if (lslistplans != null) {
      jsonGenerator.writeFieldName("plans");
      jsonGenerator.writeStartArray();

      for (Plan lslistplansElement : lslistplans) {
        if (lslistplansElement != null) {
          JsonMapperLoaderImpl.COM_SYNELIX_MODEL_PLAN__JSONOBJECTMAPPER.serialize(lslistplansElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    List<Role> lslistroles = object.roles;
    if (lslistroles != null) {
      jsonGenerator.writeFieldName("roles");
      jsonGenerator.writeStartArray();

      for (Role lslistrolesElement : lslistroles) {
        if (lslistrolesElement != null) {
          JsonMapperLoaderImpl.COM_SYNELIX_MODEL_ROLE__JSONOBJECTMAPPER.serialize(lslistrolesElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    // Written only when set, so a null flag is written as a missing key and parses back as null.
    if (object.subscriptionActive != null) {
      jsonGenerator.writeBooleanField("subscription_active", object.subscriptionActive);
    }

    List<Theme> lslistthemes = object.themes;
    if (lslistthemes != null) {
      jsonGenerator.writeFieldName("themes");
      jsonGenerator.writeStartArray();

      for (Theme lslistthemesElement : lslistthemes) {
        if (lslistthemesElement != null) {
          // Each theme goes through the same shared mapper that parseField uses for the themes
          // array.
          JsonMapperLoaderImpl.COM_SYNELIX_MODEL_THEME__JSONOBJECTMAPPER.serialize(lslistthemesElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    // Closes the object only if this call opened it.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  public void ensureParent() {}
}
