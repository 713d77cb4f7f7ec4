/*
 * Checks JsonRequestBuilder without a network by reading the built URL, body, content type and
 * form params. Under the builder's default method and DELETE, parameters are encoded into the
 * query string; under POST they go into the body, as JSON when the encoding is JSON and as a form
 * otherwise.
 */
package com.bluelinelabs.networking;

import com.bluelinelabs.networking.JsonRequest.Encoding;
import com.bluelinelabs.networking.JsonRequestBuilder.Method;
import com.synelix.model.Role;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Where a request's parameters go: the query string, a JSON body or a form body.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonRequestBuilderTest
{
    /**
     * An anonymous subclass supplies the base URL, so each case can pick its own.
     */
    private static JsonRequestBuilder<Role, Void> builder(String baseURL, String endpoint)
    {
        return new JsonRequestBuilder<Role, Void>(Role.class, null)
        {
            @Override
            public String getBaseURL()
            {
                return baseURL;
            }
        }.setEndpoint(endpoint);
    }

    @Test
    public void urlJoinsWithOneSlashAndCarriesGetAndDeleteParametersEncoded()
    {
        // A slash on the base, on the endpoint or on neither still yields exactly one.
        assertEquals("http://h/api/v1", builder("http://h/api", "v1").getURL());
        assertEquals("http://h/api/v1", builder("http://h/api/", "v1").getURL());
        assertEquals("http://h/api/v1", builder("http://h/api", "/v1").getURL());

        // LinkedHashMap keeps insertion order, so the expected query string has a fixed order.
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("q", "a b&c=d");
        parameters.put("none", null);
        parameters.put("n", 5);
        parameters.put("ids", Arrays.asList("x", 2));
        // Traced: a space becomes +, & becomes %26 and = becomes %3D; null gives an empty value;
        // the list is written as JSON, ["x",2], and then percent-encoded.
        assertEquals("http://h/v1?q=a+b%26c%3Dd&none=&n=5&ids=%5B%22x%22%2C2%5D",
                builder("http://h", "v1").setParameters(parameters).getURL());
        // A query already in the endpoint is kept, and the new parameter follows after &.
        assertEquals("http://h/v1?page=2&q=a+b", builder("http://h", "v1?page=2").setMethod(Method.DELETE).addParameter("q", "a b").getURL());
        assertEquals("http://h/v1", builder("http://h", "v1").setMethod(Method.POST).addParameter("q", "a b").getURL());
    }

    @Test
    public void postParametersGoIntoAJsonOrAFormBodyAsTheEncodingSays() throws Exception
    {
        JsonRequest<Role, Void> json = builder("http://h", "v1").setMethod(Method.POST).setEncoding(Encoding.JSON)
                .addParameter("name", "Ann").addParameter("none", null).addParameter("n", 2).addParameter("yes", true)
                .addParameter("ids", Arrays.asList("x", 2)).addParameter("map", Collections.singletonMap("k", "v")).build();
        // null turns into an empty string, numbers and booleans stay unquoted, and lists and maps
        // nest; keys keep the order they were added in.
        assertEquals("{\"name\":\"Ann\",\"none\":\"\",\"n\":2,\"yes\":true,\"ids\":[\"x\",2],\"map\":{\"k\":\"v\"}}",
                new String(json.getBody(), UTF_8));
        assertEquals("application/json; charset=UTF-8", json.getBodyContentType());
        assertNull(json.getParams());
        // A parameter added without a name becomes the whole body, here a JSON array.
        assertEquals("[\"x\",2]", new String(builder("http://h", "v1").setMethod(Method.POST).setEncoding(Encoding.JSON)
                .addParameter(Arrays.asList("x", 2)).build().getBody(), UTF_8));

        // No encoding is set, so this is the form body that POST gets by default.
        JsonRequest<Role, Void> form = builder("http://h", "v1").setMethod(Method.POST)
                .addParameter("name", "Ann Lee").addParameter("n", 2).build();
        Map<String, String> fields = new HashMap<>();
        fields.put("name", "Ann Lee");
        fields.put("n", "2");
        assertEquals(fields, form.getParams());
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", form.getBodyContentType());
        // Compared as sets because the field order of the form body is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("name=Ann+Lee", "n=2")),
                new HashSet<>(Arrays.asList(new String(form.getBody(), UTF_8).split("&"))));

        // Under the default method, JSON encoding still yields no body, since the parameter goes
        // to the URL.
        assertNull(builder("http://h", "v1").setEncoding(Encoding.JSON).addParameter("q", "x").build().getBody());
    }
}
