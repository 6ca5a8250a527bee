package stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

// Stand-in for the app's server. Its data is data.json, where {base} stands for this server.
public final class StubServer {

    public static JsonObject data(int port) throws IOException {
        String json = new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(json.replace("{base}", "http://127.0.0.1:" + port + "/")).getAsJsonObject();
    }

    public static HttpServer start(int port) throws IOException {
        JsonObject data = data(port);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/home", exchange -> send(exchange, 200, data.get("home").toString().getBytes(StandardCharsets.UTF_8)));
        server.createContext("/matchDetails", exchange -> {
            JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject match = data.getAsJsonObject("matches").getAsJsonObject(request.has("matchId") ? request.get("matchId").getAsString() : "");
            send(exchange, match != null ? 200 : 404, (match != null ? match.toString() : "{\"message\":\"Unknown match\"}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            File file = new File("stubs/server/files", new File(exchange.getRequestURI().getPath()).getName());
            send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
