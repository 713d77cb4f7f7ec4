/*
 * Sends requests from JsonRequestBuilder to a local HttpServer that is started fresh for each test
 * and reads what the subscriber got. The server echoes back what it received as a Role, so
 * assertions on the parsed object show both what was sent and how the answer was parsed. await
 * subscribes, then lets waitFor from AppTest turn the main looper until an item or an error has
 * arrived.
 */
package com.bluelinelabs.networking;

import com.android.volley.VolleyError;
import com.bluelinelabs.networking.JsonRequest.Encoding;
import com.bluelinelabs.networking.JsonRequestBuilder.Method;
import com.sun.net.httpserver.HttpServer;
import com.synelix.AppTest;
import com.synelix.model.Role;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;

import rx.Observable;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

/**
 * Real requests: what reaches the server, and how 2xx, 4xx and 5xx answers reach the subscriber.
 */
public class JsonRequestTest extends AppTest
{
    private HttpServer mServer;

    /**
     * Answers with the status the path names and a Role whose id is the method and content type
     * received and whose name is the query, else the body.
     */
    @Before
    public void startEchoServer() throws Exception
    {
        // Port 0 lets the system pick a free port, which the builder reads back through
        // getAddress.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // A GET carries its parameters in the query and a POST carries them in the body, so
            // whichever is present is echoed.
            String received = query != null ? query : new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            byte[] body = ("{\"id\": " + JSONObject.quote(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type"))
                    + ", \"name\": " + JSONObject.quote(received) + "}").getBytes(UTF_8);
            // The path names the status: "/201" gives 201.
            exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        mServer.start();
    }

    @After
    public void stopEchoServer()
    {
        mServer.stop(0);
    }

    /**
     * Role for both type arguments, so a 2xx body and a 4xx body are each read as Role here.
     */
    private JsonRequestBuilder<Role, Role> builder(String status, Method method)
    {
        return new JsonRequestBuilder<Role, Role>(Role.class, Role.class)
        {
            @Override
            public String getBaseURL()
            {
                return "http://127.0.0.1:" + mServer.getAddress().getPort();
            }
        }.setEndpoint(status).setMethod(method);
    }

    private static Object await(Observable<?> request) throws Exception
    {
        // A one-element array lets the lambdas store whichever arrives first, the item or the
        // error.
        Object[] result = new Object[1];
        request.subscribe(response -> result[0] = response, error -> result[0] = error);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    private Object execute(String status, Method method, String parameter) throws Exception
    {
        // Uses JSON encoding; with GET the parameter still goes to the query, as the 422 case
        // shows by echoing name=Ann+Lee.
        return await(builder(status, method).setEncoding(Encoding.JSON).addParameter("name", parameter).build().execute(app));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void parses2xxIntoTheResponseAnd4xxIntoARequestErrorAndFails5xx() throws Exception
    {
        ApiResponse<Role> created = (ApiResponse<Role>)execute("201", Method.POST, "Ann Lee");
        assertEquals(201, created.statusCode);
        assertEquals("POST application/json; charset=UTF-8", created.responseObject.id);
        assertEquals("{\"name\":\"Ann Lee\"}", created.responseObject.name);

        // A 4xx reaches onError as a RequestError carrying the status, with the body parsed into
        // errorObject.
        RequestError refused = (RequestError)execute("422", Method.GET, "Ann Lee");
        assertEquals(422, refused.statusCode);
        assertEquals("name=Ann+Lee", ((Role)refused.errorObject).name);

        // A 5xx reaches onError as a VolleyError whose networkResponse holds the status.
        assertEquals(500, ((VolleyError)execute("500", Method.GET, "Ann Lee")).networkResponse.statusCode);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRetryAfterA4xxReportsTheNextAnswer() throws Exception
    {
        int[] statuses = { 422, 200 };
        int[] answered = { 0 };
        // HttpServer picks the longest matching context, so /flaky goes here instead of to the
        // echo handler.
        mServer.createContext("/flaky", exchange -> {
            byte[] body = "{\"id\": \"flaky\"}".getBytes(UTF_8);
            exchange.sendResponseHeaders(statuses[answered[0]++], body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // retry(1) resubscribes once after the 422 error, which sends the POST again and gets the
        // 200.
        ApiResponse<Role> answer = (ApiResponse<Role>)await(builder("flaky", Method.POST).build().execute(app).retry(1));
        assertEquals(200, answer.statusCode);
        assertEquals("flaky", answer.responseObject.id);
    }
}
