// Stands in for the app's API server and for the form endpoint the login posts to, which can't be
// had here. Plain Java, run as a single source file:
//   java stubs/server/StubServer.java <port> <data file> [form key, default login]
// GET  /companies/<id>                    the company JSON of the data file (read on each request)
// GET  /contacts/<id>/photo               photos/<id>.png next to the data file
// POST /companies/<id>/forms/<form id>    a form of that company
// POST /forms/<form key>/formResponse     a login
// Anything else, including an id missing from the data file, is a 404. Every accepted post is
// printed and appended to submissions.log next to the data file.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request goes through one handler on the root context, which splits the path into segments,
 * reparses the data file for company routes and answers through send; a thrown exception becomes a
 * 500 carrying its text.
 */
public class StubServer {

    /**
     * google_form_key in src/main/res/values/settings.xml.
     */
    public static final String DEFAULT_FORM_KEY = "login";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), args.length > 2 ? args[2] : DEFAULT_FORM_KEY);
        System.out.println("Stub server on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + args[1]);
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        return start(port, dataFile, DEFAULT_FORM_KEY);
    }

    /**
     * Starts listening on 127.0.0.1 (port 0 picks a free one) and returns the running server; stop
     * it with stop(0).
     */
    public static HttpServer start(int port, Path dataFile, String formKey) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dataFile.toAbsolutePath(), formKey);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    @SuppressWarnings("unchecked")
    private static void handle(HttpExchange exchange, Path dataFile, String formKey) throws IOException {
        String method = exchange.getRequestMethod();
        // Slashes at both ends are stripped first, so /companies/7/ gives [companies, 7]; an empty
        // path gives one empty segment and falls through to the 404.
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        if (method.equals("GET") && path.length == 3 && path[0].equals("contacts") && path[2].equals("photo")) {
            Path photo = dataFile.resolveSibling("photos").resolve(path[1] + ".png");
            if (Files.isRegularFile(photo)) {
                send(exchange, 200, "image/png", Files.readAllBytes(photo));
                return;
            }
        } else if (path.length >= 2 && path[0].equals("companies")) {
            String json = Files.readString(dataFile);
            Map<String, Object> company = (Map<String, Object>) new JsonReader(json).value();
            // Only the single company at the top of the data file is matched, by its id compared
            // as text.
            if (path[1].equals(company.get("id"))) {
                if (method.equals("GET") && path.length == 2) {
                    send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (method.equals("POST") && path.length == 4 && path[2].equals("forms") && hasForm(company, path[3])) {
                    accept(exchange, dataFile, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    return;
                }
            }
        } else if (method.equals("POST") && path.length == 3 && path[0].equals("forms") && path[1].equals(formKey) && path[2].equals("formResponse")) {
            // Unlike a company form's body, the login body is URL-decoded before it is logged.
            accept(exchange, dataFile, URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static boolean hasForm(Map<String, Object> company, String formId) {
        List<Object> forms = company.get("forms") instanceof List ? (List<Object>) company.get("forms") : new ArrayList<>();
        for (Object form : forms) {
            if (form instanceof Map && formId.equals(((Map<String, Object>) form).get("id"))) {
                return true;
            }
        }
        return false;
    }

    private static void accept(HttpExchange exchange, Path dataFile, String body) throws IOException {
        String line = LocalDateTime.now() + " " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body + "\n";
        System.out.print(line);
        Files.writeString(dataFile.resolveSibling("submissions.log"), line, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        send(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Reads one JSON value into a Map, List, String or null. Numbers, true and false stay as their
     * text, since only ids are looked at.
     */
    private static final class JsonReader {

        private final String mText;
        private int mIndex;

        JsonReader(String text) {
            mText = text;
        }

        Object value() {
            char c = peek();
            if (c == '{') {
                mIndex++;
                Map<String, Object> map = new HashMap<>();
                if (peek() == '}') {
                    mIndex++;
                    return map;
                }
                do {
                    String key = (String) value();
                    // Consumes the colon after the key.
                    next();
                    map.put(key, value());
                } while (next() == ',');
                return map;
            }
            if (c == '[') {
                mIndex++;
                List<Object> list = new ArrayList<>();
                if (peek() == ']') {
                    mIndex++;
                    return list;
                }
                do {
                    list.add(value());
                } while (next() == ',');
                return list;
            }
            if (c == '"') {
                mIndex++;
                StringBuilder builder = new StringBuilder();
                while ((c = mText.charAt(mIndex++)) != '"') {
                    if (c == '\\') {
                        c = mText.charAt(mIndex++);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(mText.substring(mIndex, mIndex + 4), 16);
                            mIndex += 4;
                        } else if ("bfnrt".indexOf(c) >= 0) {
                            c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                        }
                    }
                    builder.append(c);
                }
                return builder.toString();
            }
            int start = mIndex;
            while (mIndex < mText.length() && ",:]} \t\r\n".indexOf(mText.charAt(mIndex)) < 0) {
                mIndex++;
            }
            String word = mText.substring(start, mIndex);
            return word.equals("null") ? null : word;
        }

        /**
         * The next character that isn't white space, left unread.
         */
        private char peek() {
            while (Character.isWhitespace(mText.charAt(mIndex))) {
                mIndex++;
            }
            return mText.charAt(mIndex);
        }

        private char next() {
            char c = peek();
            mIndex++;
            return c;
        }
    }
}
