/*
 * Checks the model JSON mappers through LoganSquare. The shipped company.json must keep every
 * value through a parse and write, and must then reach a fixed point. Values of the wrong kind
 * must read as null, and enums and colours must keep their text forms. assertSameValues walks two
 * JSON trees in step, by key and by index.
 */
package com.synelix.model;

import android.graphics.Color;

import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonParser;
import com.synelix.typeconverter.ColorTypeConverter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The JSON mappers: the shipped company both ways, the rules of each mapper shape, enums, colours.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyJsonTest
{
    @Test
    public void shippedCompanySerializesToTheValuesItWasParsedFrom() throws Exception
    {
        // A relative path, so the test must run with the module directory as its working
        // directory.
        String shipped = new String(Files.readAllBytes(Paths.get("src/main/res/raw/company.json")), StandardCharsets.UTF_8);
        String serialized = LoganSquare.serialize(LoganSquare.parse(shipped, Company.class));
        // One-way: each shipped key must be in the output with the same value, but the output may
        // hold more keys.
        assertSameValues("", new JSONObject(shipped), new JSONObject(serialized));
        // A second round trip must give exactly the same string.
        assertEquals(serialized, LoganSquare.serialize(LoganSquare.parse(serialized, Company.class)));
    }

    /**
     * Every value of expected is in actual, colours in either form.
     */
    private static void assertSameValues(String path, Object expected, Object actual) throws Exception
    {
        // path builds a dotted prefix such as plans.0. so that a failure names where the trees
        // differ.
        if (expected instanceof JSONObject)
        {
            for (Iterator<String> keys = ((JSONObject)expected).keys(); keys.hasNext(); )
            {
                String key = keys.next();
                assertTrue(path + key + " missing", ((JSONObject)actual).has(key));
                assertSameValues(path + key + ".", ((JSONObject)expected).get(key), ((JSONObject)actual).get(key));
            }
        }
        else if (expected instanceof JSONArray)
        {
            assertEquals(path, ((JSONArray)expected).length(), ((JSONArray)actual).length());
            for (int i = 0; i < ((JSONArray)expected).length(); i++)
            {
                assertSameValues(path + i + ".", ((JSONArray)expected).get(i), ((JSONArray)actual).get(i));
            }
        }
        else if (expected instanceof Number)
        {
            // Compared as doubles with no tolerance, so 7 and 7.0 count as equal.
            assertEquals(path, ((Number)expected).doubleValue(), ((Number)actual).doubleValue(), 0);
        }
        else if (expected.toString().matches("#[0-9A-Fa-f]{6}([0-9A-Fa-f]{2})?"))
        {
            // Hex colours compare as parsed values, so #1565c0 and #FF1565C0 both give 0xFF1565C0.
            assertEquals(path, Color.parseColor(expected.toString()), Color.parseColor(actual.toString()));
        }
        else
        {
            assertEquals(path, expected, actual);
        }
    }

    @Test
    public void objectListsTakeOnlyArraysAndKeepNullItemsUntilWritten() throws Exception
    {
        // Each key gets the wrong kind or an edge value, and the extra keys put nested objects and
        // arrays ahead of name.
        Company company = LoganSquare.parse("{\"id\": 7, \"roles\": null, \"locations\": \"north\", \"themes\": [],"
                + " \"extra\": {\"plans\": [1, {\"id\": \"x\"}]}, \"plans\": [null, {\"id\": \"p\", \"extra\": [[]]}, 3],"
                + " \"subscription_active\": null, \"name\": \"N\"}", Company.class);
        assertEquals("7", company.id);
        assertNull(company.roles);
        // A string where a list belongs gives null, not an error.
        assertNull(company.locations);
        assertNull(company.subscriptionActive);
        // Reading name after the extra keys shows the parser stayed in step past their nesting.
        assertEquals("N", company.name);
        assertEquals(3, company.plans.size());
        assertNull(company.plans.get(0));
        assertEquals("p", company.plans.get(1).id);
        // The number 3 where a plan belongs becomes a null item, so the list keeps its length of
        // 3.
        assertNull(company.plans.get(2));
        // Writing leaves out null fields and null items but keeps the empty themes list as [].
        assertEquals("{\"id\":\"7\",\"name\":\"N\",\"plans\":[{\"id\":\"p\"}],\"themes\":[]}", LoganSquare.serialize(company));
        // A top-level array gives null instead of a Company.
        assertNull(LoganSquare.parse("[{\"id\": \"demo\"}]", Company.class));
    }

    @Test
    public void stringListsAndNestedObjectsTakeOnlyTheirKind() throws Exception
    {
        Plan plan = LoganSquare.parse("{\"contact_ids\": [\"a\", null, \"b\"], \"immediate_action_ids\": {\"a\": 1}, \"phone\": \"1\"}", Plan.class);
        assertEquals(Arrays.asList("a", null, "b"), plan.contactIds);
        assertNull(plan.immediateActionIds);
        // Writing drops the null item and the null immediate_action_ids.
        assertEquals("{\"contact_ids\":[\"a\",\"b\"],\"phone\":\"1\"}", LoganSquare.serialize(plan));

        Location location = LoganSquare.parse("{\"address\": \"100 Main\", \"plan_ids\": [], \"name\": \"N\"}", Location.class);
        // A string where the nested address object belongs gives null.
        assertNull(location.address);
        assertEquals(0, location.planIds.size());
        assertEquals("{\"name\":\"N\",\"plan_ids\":[]}", LoganSquare.serialize(location));
    }

    @Test
    public void enumsTravelAsLowerCaseNames() throws Exception
    {
        for (ButtonConfig.ButtonAction action : ButtonConfig.ButtonAction.values())
        {
            // Locale.US keeps the lower-casing from depending on the default locale.
            String json = "{\"action\":\"" + action.name().toLowerCase(Locale.US) + "\"}";
            ButtonConfig button = LoganSquare.parse(json, ButtonConfig.class);
            assertEquals(action, button.action);
            assertEquals(json, LoganSquare.serialize(button));
        }
        for (FormField.FormFieldType type : FormField.FormFieldType.values())
        {
            // required is in the input so that the written form, with required before type, can
            // equal it exactly.
            String json = "{\"required\":true,\"type\":\"" + type.name().toLowerCase(Locale.US) + "\"}";
            FormField field = LoganSquare.parse(json, FormField.class);
            assertEquals(type, field.type);
            assertEquals(json, LoganSquare.serialize(field));
        }
        Form form = LoganSquare.parse("{\"nav_button_action\":\"markdown_content\"}", Form.class);
        assertEquals(ButtonConfig.ButtonAction.MARKDOWN_CONTENT, form.navButtonAction);
        assertEquals("{\"nav_button_action\":\"markdown_content\"}", LoganSquare.serialize(form));
        assertNull(LoganSquare.parse("{\"action\": null}", ButtonConfig.class).action);
    }

    @Test
    public void colorsReadWithOrWithoutAlphaAndWriteAlphaFirst() throws Exception
    {
        ImmediateAction action = LoganSquare.parse("{\"color\": \"#1565c0\"}", ImmediateAction.class);
        // Six digits get an alpha of FF, and the colour is written back as upper-case #AARRGGBB.
        assertEquals(0xFF1565C0, action.color);
        assertEquals("{\"color\":\"#FF1565C0\"}", LoganSquare.serialize(action));
        action = LoganSquare.parse("{\"color\": \"#0A1565C0\"}", ImmediateAction.class);
        // Eight digits read alpha first, here 0x0A.
        assertEquals(0x0A1565C0, action.color);
        assertEquals("{\"color\":\"#0A1565C0\"}", LoganSquare.serialize(action));

        JsonParser parser = LoganSquare.JSON_FACTORY.createParser("null");
        // The parser must sit on its first token before the converter reads it.
        parser.nextToken();
        assertNull(new ColorTypeConverter().parse(parser));
    }
}
