// Stand-in for the Realtime Database server: serves GET /<path>.json from a JSON file, read anew on
// each request so that it can be edited, on the loopback address and port of the database URL.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class DatabaseServer {
    public static HttpServer start(String databaseUrl, File data) throws IOException {
        URI uri = URI.create(databaseUrl);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = new byte[0];
        int status = 404;
        // Only GET is answered; any other method gets 404, whereas the Realtime Database REST API
        // also takes PUT, POST, PATCH and DELETE.
        if ("GET".equals(exchange.getRequestMethod()) && path.endsWith(".json")) {
            try {
                Object value = new JSONTokener(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).nextValue();
                for (String key : path.substring(1, path.length() - 5).split("/")) {
                    if (!key.isEmpty()) {
                        value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
                    }
                }
                String json = value == null ? "null" : value instanceof String ? JSONObject.quote((String) value) : value.toString();
                body = json.getBytes(StandardCharsets.UTF_8);
                status = 200;
            } catch (Exception e) {
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                status = 500;
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
