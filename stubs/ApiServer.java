// Stand-in for the app's JSON API server, which can't be had here: a small working replacement,
// JDK only. Videos and categories come from stubs/videos.txt, favourites are kept per imei_no in
// memory, and /files/ serves stubs/clip.mp4 as every video and stubs/cover.png as every cover.
// Start it from the project's root: java stubs/ApiServer.java PORT
// and point the app at it with the system property api.base.url=http://127.0.0.1:PORT/api/
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiServer {

    static final List<String[]> categories = new ArrayList<>();
    static final List<String[]> videos = new ArrayList<>();
    static final Map<String, Set<String>> favourites = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs", "videos.txt"))) {
            String[] fields = line.split("\t");
            if (fields[0].equals("category")) {
                categories.add(fields);
            } else if (fields[0].equals("video")) {
                videos.add(fields);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/", ApiServer::api);
        server.createContext("/files/", ApiServer::file);
        server.start();
        System.out.println("API stub server on http://127.0.0.1:" + args[0] + "/api/");
    }

    static void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Set<String> favourite = favourites.computeIfAbsent(query.getOrDefault("imei_no", ""), imei -> new HashSet<>());
        String[] video = videos.stream().filter(v -> v[1].equals(query.get("video_id"))).findFirst().orElse(null);
        String route = exchange.getRequestURI().getPath().substring("/api/".length());
        List<String> rows = new ArrayList<>();
        switch (route) {
            case "video-category-list":
                for (String[] category : categories) {
                    rows.add(object("id", category[1], "name", category[2], "slug", category[3]));
                }
                break;
            case "video-list":
                String categoryId = categories.stream().filter(c -> c[3].equals(query.get("slug")))
                        .map(c -> c[1]).findFirst().orElse(null);
                for (String[] v : videos) {
                    if (v[2].equals(categoryId)) {
                        rows.add(row(v, favourite, host, false));
                    }
                }
                break;
            case "video-trends-list":
                List<String[]> byViews = new ArrayList<>(videos);
                byViews.sort(Comparator.comparingInt((String[] v) -> Integer.parseInt(v[4])).reversed());
                for (String[] v : byViews) {
                    rows.add(row(v, favourite, host, true));
                }
                break;
            case "favourite-video-list":
                for (String[] v : videos) {
                    if (favourite.contains(v[1])) {
                        rows.add(row(v, favourite, host, false));
                    }
                }
                break;
            case "video-detail":
            case "favourite-video":
            case "unfavourite-video":
                if (video == null) {
                    send(exchange, 404, "{\"status\":\"0\",\"message\":\"No such video\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (route.equals("favourite-video")) {
                    favourite.add(video[1]);
                } else if (route.equals("unfavourite-video")) {
                    favourite.remove(video[1]);
                }
                for (String[] v : videos) {
                    // video-detail answers the other videos of its category, the others the video itself
                    if (route.equals("video-detail") ? v[2].equals(video[2]) && v != video : v == video) {
                        rows.add(row(v, favourite, host, false));
                    }
                }
                break;
            default:
                send(exchange, 404, "{\"status\":\"0\",\"message\":\"No such route\"}".getBytes(StandardCharsets.UTF_8));
                return;
        }
        String body = "{\"status\":\"1\",\"data\":[" + String.join(",", rows) + "]}";
        send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    static void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().endsWith(".png") ? "cover.png" : "clip.mp4";
        send(exchange, 200, Files.readAllBytes(Paths.get("stubs", name)));
    }

    static String row(String[] video, Set<String> favourite, String host, boolean trending) {
        String row = object("id", video[1], "category_id", video[2], "name", video[3],
                "video_image", host + "/files/cover" + video[1] + ".png",
                "video_url", host + "/files/video" + video[1] + ".mp4",
                "favourite", favourite.contains(video[1]) ? "1" : "0", "views", video[4]);
        return trending ? "{\"video_id\":\"" + video[1] + "\"," + row.substring(1) : row;
    }

    static String object(String... keysAndValues) {
        List<String> members = new ArrayList<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String value = keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"");
            members.add("\"" + keysAndValues[i] + "\":\"" + value + "\"");
        }
        return "{" + String.join(",", members) + "}";
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
