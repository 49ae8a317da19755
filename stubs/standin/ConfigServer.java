// Stand-in for the app maker's ad-config server (api/queryConfigByKey): a loopback HTTP server that
// answers each key from standin/config.json, or from answers the tests put in.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigServer {

    private static final String BASE_PATH = "/m/";

    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<String> keys = new ArrayList<>();
    private HttpServer server;

    public ConfigServer() {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                ConfigServer.class.getResourceAsStream("/standin/config.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            answers.put(entry.getKey(), entry.getValue().toString());
        }
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> requestedKeys() {
        synchronized (keys) {
            return new ArrayList<>(keys);
        }
    }

    public void put(String key, String answerJson) {
        answers.put(key, answerJson);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())
                || !exchange.getRequestURI().getPath().equals(BASE_PATH + "api/queryConfigByKey")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String key = null;
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && URLDecoder.decode(pair[0], "UTF-8").equals("key")) {
                key = URLDecoder.decode(pair[1], "UTF-8");
            }
        }
        synchronized (keys) {
            keys.add(key);
        }
        String answer = key == null ? null : answers.get(key);
        if (answer == null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 0);
            error.addProperty("msg", "no config for key " + key);
            answer = error.toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
