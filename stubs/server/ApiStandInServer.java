/*
 * Stand-in for the app's backend API, which can't be had here: a small HTTP server on this
 * machine that answers each ApiClient call from the data file it ships (api-data.json), in the
 * {"data":[...]} shape the app's deserializers read. It serves the catalogue lists as stored,
 * picks out the videos of the playlist asked for, and refuses every purchase check.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class ApiStandInServer {

    public static final String DATA = "stubs/server/api-data.json";

    private final HttpServer server;
    private final JsonObject data;

    private ApiStandInServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on 127.0.0.1; port 0 takes a free one.
     */
    public static ApiStandInServer start(int port) throws IOException {
        return new ApiStandInServer(port, DATA);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The address to give the app in the "kasetophono.api.url" system property.
     */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        if (path[0].equals("subscription")) {
            // The purchase check: the stand-in can verify no purchase, so it always refuses.
            send(exchange, 403, "{\"error\":\"purchase not verified\"}");
            return;
        }
        JsonArray answer = null;
        if (path.length == 1 && data.has(path[0]) && !path[0].equals("items")) {
            answer = data.getAsJsonArray(path[0]);
        } else if (path.length == 3 && path[0].equals("playlists") && path[2].equals("items")) {
            answer = new JsonArray();
            for (JsonElement item : data.getAsJsonArray("items")) {
                if (path[1].equals(item.getAsJsonObject().get("playlists_items.playlist_id").getAsString())) {
                    answer.add(item);
                }
            }
        }
        if (answer == null) {
            send(exchange, 404, "{\"error\":\"not found\"}");
        } else {
            JsonObject wrapped = new JsonObject();
            wrapped.add("data", answer);
            send(exchange, 200, wrapped.toString());
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Runs the server until the process ends: ApiStandInServer [port], 8089 by default.
     */
    public static void main(String[] args) throws IOException {
        ApiStandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API stand-in listening on " + server.url());
    }
}
