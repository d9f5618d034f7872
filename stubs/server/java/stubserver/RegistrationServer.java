// Stand-in for the registration server that ViteInscrit syncs with (api/ApiInterface), which can't
// be had here. It serves /api/v2 over HTTP from the data file beside it (data.json): users with
// their passwords, events with their steps, participants with their tickets. Logins, posted as a
// form, hand out tokens; events, participants and scan_participant answer 401 to an unknown token;
// a scan marks the ticket in memory, so the data file stays as it is. Any other path is a file read
// from the data file's folder, such as a participant's photo (photos/alice.png), or 404.
// Run: java -cp <test class path> stubserver.RegistrationServer [port] [data file]
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class RegistrationServer {

    private final HttpServer http;
    private final JsonObject data;
    private final Path folder;
    private final Map<String, String> tokens = new HashMap<>();
    private boolean reachable = true;
    private String refusedPath;

    private RegistrationServer(int port, Path dataFile) throws IOException {
        data = new JsonParser().parse(Files.readString(dataFile)).getAsJsonObject();
        folder = dataFile.toAbsolutePath().getParent();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts a server on 127.0.0.1; port 0 takes a free one.
     */
    public static RegistrationServer start(int port, Path dataFile) throws IOException {
        return new RegistrationServer(port, dataFile);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Makes every token handed out so far unknown, as when the server's sessions expire.
     */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /**
     * While unreachable, each connection is closed without an answer, as when the network is lost.
     */
    public synchronized void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    /**
     * Answers 401 to every call of this path whatever its token, as when the server's sessions
     * for that call are broken; null ends it.
     */
    public synchronized void refuseTokensOn(String path) {
        this.refusedPath = path;
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        if (!reachable) {
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (!path.startsWith("/api/v2/")) {
            file(exchange, folder.resolve(path.substring(1)));
            return;
        }
        try {
            switch (path) {
                case "/api/v2/login":
                    login(exchange, query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                    return;
                case "/api/v2/forgot_password":
                    answer(exchange, user(query.get("email")) != null ? 200 : 404, null);
                    return;
                default:
                    break;
            }
            if (!tokens.containsKey(exchange.getRequestHeaders().getFirst("token")) || path.equals(refusedPath)) {
                answer(exchange, 401, error("unknown token"));
                return;
            }
            switch (path) {
                case "/api/v2/events":
                    events(exchange);
                    break;
                case "/api/v2/participants":
                    participants(exchange, query);
                    break;
                case "/api/v2/scan_participant":
                    scan(exchange);
                    break;
                default:
                    answer(exchange, 404, error("no such call"));
            }
        } catch (RuntimeException e) {
            answer(exchange, 400, error(String.valueOf(e.getMessage())));
        }
    }

    private void login(HttpExchange exchange, Map<String, String> form) throws IOException {
        JsonObject user = user(form.get("username"));
        if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
            answer(exchange, 401, error("wrong email or password"));
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, form.get("username"));
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        answer(exchange, 200, body);
    }

    private void events(HttpExchange exchange) throws IOException {
        JsonArray events = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject().deepCopy();
            event.remove("participants");
            events.add(event);
        }
        answer(exchange, 200, events);
    }

    /**
     * modified_since is in seconds since the epoch, as the app sends it; each participant keeps the
     * second of its last change in modified_at.
     */
    private void participants(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject event = event(Integer.parseInt(query.get("event_id")));
        if (event == null) {
            answer(exchange, 404, error("no such event"));
            return;
        }
        long since = query.containsKey("modified_since") ? Long.parseLong(query.get("modified_since")) : 0;
        JsonArray participants = new JsonArray();
        for (JsonElement element : event.getAsJsonArray("participants")) {
            JsonObject participant = element.getAsJsonObject();
            if (participant.get("modified_at").getAsLong() >= since) {
                participants.add(published(participant));
            }
        }
        answer(exchange, 200, participants);
    }

    /**
     * Marks the participant's first unscanned ticket of the step, then answers the participant.
     */
    private void scan(HttpExchange exchange) throws IOException {
        JsonObject body;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = new JsonParser().parse(reader).getAsJsonObject();
        }
        int participantId = body.get("participant_id").getAsInt();
        for (JsonElement event : data.getAsJsonArray("events")) {
            for (JsonElement element : event.getAsJsonObject().getAsJsonArray("participants")) {
                JsonObject participant = element.getAsJsonObject();
                if (participant.get("id").getAsInt() != participantId) {
                    continue;
                }
                for (JsonElement ticket : participant.getAsJsonArray("steps")) {
                    JsonObject step = ticket.getAsJsonObject();
                    if (step.get("id").getAsInt() == body.get("step").getAsInt() && !step.has("scan_date")) {
                        step.add("scan_date", body.get("date"));
                        step.add("scan_by", body.get("scan_by"));
                        participant.add("scan_date", body.get("date"));
                        participant.add("scan_by", body.get("scan_by"));
                        participant.addProperty("status", 1);
                        participant.addProperty("modified_at", System.currentTimeMillis() / 1000);
                        answer(exchange, 200, published(participant));
                        return;
                    }
                }
                answer(exchange, 409, error("no ticket left for this step"));
                return;
            }
        }
        answer(exchange, 404, error("no such participant"));
    }

    private static void file(HttpExchange exchange, Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            answer(exchange, 404, error("no such file"));
            return;
        }
        send(exchange, 200, Files.readAllBytes(file), URLConnection.guessContentTypeFromName(file.toString()));
    }

    private JsonObject user(String email) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(String.valueOf(email))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject event(int id) {
        for (JsonElement event : data.getAsJsonArray("events")) {
            if (event.getAsJsonObject().get("id").getAsInt() == id) {
                return event.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject published(JsonObject participant) {
        JsonObject copy = participant.deepCopy();
        copy.remove("modified_at");
        return copy;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        send(exchange, code, bytes, "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        RegistrationServer server = start(port, dataFile);
        System.out.println("Registration server stand-in on " + server.baseUrl());
    }
}
