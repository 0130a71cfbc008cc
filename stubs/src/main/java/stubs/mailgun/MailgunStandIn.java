// Stand-in for the Mailgun HTTP API (POST <base>/messages), used by MailGunProvider in tests and the example.
package stubs.mailgun;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Accepts {@code POST /messages} with basic auth {@code api:<key>} and the form fields from, to,
 * subject, html, cc, bcc (url-encoded or multipart). Wrong key: 401; missing to/from: 400; else
 * the message is stored, printed and answered with 200 and a queued id.
 * <p>
 * Run: {@code java -cp <classes> stubs.mailgun.MailgunStandIn <port> <apiKey>}
 */
public class MailgunStandIn {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final String apiKey;
    private final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();
    private final AtomicLong sequence = new AtomicLong();
    private HttpServer server;

    public MailgunStandIn(String apiKey) {
        this.apiKey = apiKey;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java -cp <classes> stubs.mailgun.MailgunStandIn <port> <apiKey>");
            System.exit(2);
        }
        MailgunStandIn standIn = new MailgunStandIn(args[1]).start(Integer.parseInt(args[0]));
        System.out.println("Mailgun stand-in listening on http://localhost:" + standIn.getPort());
    }

    /**
     * Starts listening on localhost; port 0 takes a free port.
     */
    public MailgunStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        // Only the root path /messages is served, whereas the real Mailgun API puts the endpoint
        // under a versioned, per-domain path such as /v3/<domain>/messages, so a client's base URL
        // must be this server's root.
        server.createContext("/messages", this::handle);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The received messages in arrival order: the form fields plus "id".
     */
    public List<Map<String, String>> getMessages() {
        return Collections.unmodifiableList(new ArrayList<>(messages));
    }

    public void clear() {
        messages.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || !"/messages".equals(exchange.getRequestURI().getPath())) {
                respond(exchange, 404, "{\"message\": \"Not found\"}");
                return;
            }
            String expected = "Basic " + Base64.getEncoder().encodeToString(("api:" + apiKey).getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                respond(exchange, 401, "{\"message\": \"Invalid private key\"}");
                return;
            }
            Map<String, String> fields = readFields(exchange);
            if (isBlank(fields.get("from")) || isBlank(fields.get("to"))) {
                respond(exchange, 400, "{\"message\": \"'from' and 'to' parameters are required\"}");
                return;
            }
            String id = "<" + System.currentTimeMillis() + "." + sequence.incrementAndGet() + "@mailgun-stand-in.localhost>";
            fields.put("id", id);
            // The message is only kept in memory and printed; unlike the real Mailgun service,
            // nothing is queued for delivery or sent to any recipient.
            messages.add(fields);
            System.out.println("Mailgun stand-in received " + fields);
            respond(exchange, 200, "{\"id\": \"" + id + "\", \"message\": \"Queued. Thank you.\"}");
        } finally {
            exchange.close();
        }
    }

    private Map<String, String> readFields(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher boundary = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (contentType != null && contentType.startsWith("multipart/form-data") && boundary.find()) {
            for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
                if (name.find()) {
                    String value = part.substring(split + 4);
                    fields.merge(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value,
                            (a, b) -> a + "," + b);
                }
            }
        } else {
            for (String pair : body.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    fields.merge(name, value, (a, b) -> a + "," + b);
                }
            }
        }
        return fields;
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
