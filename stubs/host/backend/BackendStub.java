// Stand-in for the app's backend and for the IP lookup, which can't be had here: a small HTTP
// server (the JDK's com.sun.net.httpserver and Gson) that computes each answer from data.json
// beside it and from the request, and prints a line for each request that it answers.
// Alone: java -cp <test class path> backend.BackendStub [port]; tests and stubs/phone start it
// in-process on a free port.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class BackendStub {
    // the API key that it expects; BACKEND_KEY sets another one, so that a wrong key can be tried
    public static String apiKey = System.getenv().getOrDefault("BACKEND_KEY", "tvguide-bd-2f8c1e");
    // the eleven values of each user insert
    public static final List<Map<String, String>> users = Collections.synchronizedList(new ArrayList<>());

    static final String DIR = "stubs/host/backend/";
    static JsonObject data;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stub on port " + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        data = new JsonParser().parse(Files.readString(Paths.get(DIR + "data.json"))).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendStub::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String key = exchange.getRequestHeaders().getFirst("Api-Key");
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JsonElement answer = null;
        byte[] body = null;
        int code = 200;
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        if (path.startsWith("/img/")) {
            Path file = Paths.get(DIR + path.substring(1));
            body = Files.exists(file) ? Files.readAllBytes(file) : null;
        } else if (path.equals("/ip/json")) {
            answer = data.getAsJsonObject("ip").get(exchange.getRemoteAddress().getAddress().getHostAddress());
            if (answer == null) {
                answer = object("status", "fail");
            }
        } else if (!apiKey.equals(key)) {
            code = 401;
            answer = object("error", "wrong api key");
        } else {
            answer = answer(path, params, host);
            if (path.equals("/api/user")) {
                params.put("api_key", key);
                users.add(params);
                line += " " + params;
            }
        }
        if (answer != null) {
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        } else if (body == null) {
            code = 404;
            body = new byte[0];
        }
        System.out.println(line + " " + code);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static JsonElement answer(String path, Map<String, String> params, String host) {
        switch (path) {
            case "/api/config":
                return wrap("config", data.get("config"));
            case "/api/user":
                return object("status", "ok");
            case "/api/search": {
                String query = params.get("q").toLowerCase();
                JsonObject found = new JsonObject();
                found.add("channels", channels(c -> text(c, "name").toLowerCase().contains(query), host));
                found.add("programmes", programmes(p -> text(p, "title").toLowerCase().contains(query), host));
                return wrap("data", found);
            }
            case "/api/categories": {
                JsonArray categories = new JsonArray();
                for (JsonElement title : data.getAsJsonArray("categories")) {
                    JsonArray channels = channels(c -> c.get("category").equals(title), host);
                    List<String> images = new ArrayList<>();
                    for (JsonElement channel : channels) {
                        String image = text(channel, "image");
                        if (!image.isEmpty() && images.size() < 3) {
                            images.add(image);
                        }
                    }
                    JsonObject category = object("title", title.getAsString());
                    category.addProperty("total", channels.size());
                    category.addProperty("images", String.join(",", images));
                    categories.add(category);
                }
                return wrap("data", categories);
            }
            case "/api/channels":
                return wrap("data", channels(c -> text(c, "category").equals(params.get("category")), host));
            case "/api/programmes":
                return wrap("data", programmes(p -> text(p, "channel").equals(params.get("channel")), host));
            case "/api/onair":
                return wrap("data", programmes(BackendStub::live, host));
            default:
                return null;
        }
    }

    // the channels that pass, with their image as a URL of this server
    static JsonArray channels(Predicate<JsonObject> filter, String host) {
        JsonArray channels = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject();
            if (filter.test(channel)) {
                channel = channel.deepCopy();
                channel.addProperty("image", url(text(channel, "image"), host));
                channels.add(channel);
            }
        }
        return channels;
    }

    // the programmes that pass, in time order, joined with their channel and marked when live
    static JsonArray programmes(Predicate<JsonObject> filter, String host) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("programmes")) {
            JsonObject programme = element.getAsJsonObject();
            if (filter.test(programme)) {
                JsonObject channel = channels(c -> c.get("nameId").equals(programme.get("channel")), host).get(0).getAsJsonObject();
                JsonObject joined = programme.deepCopy();
                joined.addProperty("channelNameId", text(channel, "nameId"));
                joined.addProperty("channelName", text(channel, "name"));
                joined.addProperty("channelImage", text(channel, "image"));
                joined.addProperty("live", live(programme));
                found.add(joined);
            }
        }
        found.sort(Comparator.comparing(p -> text(p, "time")));
        JsonArray programmes = new JsonArray();
        found.forEach(programmes::add);
        return programmes;
    }

    // on air when its start and end hold the clock's time
    static boolean live(JsonObject programme) {
        int now = LocalTime.now().toSecondOfDay() / 60;
        return minutes(text(programme, "time")) <= now && now < minutes(text(programme, "endTime"));
    }

    static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    static String url(String image, String host) {
        return image.isEmpty() ? "" : host + image;
    }

    static String text(JsonElement element, String name) {
        return element.getAsJsonObject().get(name).getAsString();
    }

    static JsonObject object(String name, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(name, value);
        return object;
    }

    static JsonObject wrap(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }
}
