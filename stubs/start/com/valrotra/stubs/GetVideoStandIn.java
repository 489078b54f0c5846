/*
 * Stand-in for the getvideo web API (the server YouTubeWithExoPlayerWrapper asks, through Retrofit,
 * for a YouTube video's stream URLs): a plain stand-in on 127.0.0.1 that answers
 * GET /?url=https://www.youtube.com/watch?v=ID from a folder of local media. Every file named
 * ID.<kind>.<extension> is a stream of that video: kind "video" is video only, "audio" audio only,
 * any other name (ID.<extension>) holds both. The streams are given as file URLs; no streams gives
 * status false with a message.
 */
package com.valrotra.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetVideoStandIn {
    private static final Pattern WATCH_URL = Pattern.compile("https?://(www\\.)?youtube\\.com/watch\\?v=([A-Za-z0-9_-]+)");

    private final HttpServer server;
    private final File mediaFolder;

    /**
     * Starts the server on a free port of 127.0.0.1.
     */
    public GetVideoStandIn(File mediaFolder) throws IOException {
        this.mediaFolder = mediaFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The base URL to give the app (system property getvideo.url).
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String link = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("url=")) {
                    link = URLDecoder.decode(pair.substring(4), "UTF-8");
                }
            }
        }
        byte[] body = new Gson().toJson(answer(link)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JsonObject answer(String link) {
        JsonObject result = new JsonObject();
        Matcher matcher = link == null ? null : WATCH_URL.matcher(link);
        if (matcher == null || !matcher.matches()) {
            result.addProperty("status", false);
            result.addProperty("message", "Invalid YouTube URL: " + link);
            return result;
        }
        String id = matcher.group(2);
        JsonArray streams = new JsonArray();
        File[] files = mediaFolder.listFiles((dir, name) -> name.startsWith(id + "."));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String[] parts = file.getName().substring(id.length() + 1).split("\\.");
                if (!file.isFile() || parts.length > 2 || parts[parts.length - 1].isEmpty()) {
                    continue;
                }
                String kind = parts.length == 2 ? parts[0] : "";
                JsonObject stream = new JsonObject();
                stream.addProperty("url", file.toURI().toString());
                stream.addProperty("extension", parts[parts.length - 1]);
                stream.addProperty("format", kind.isEmpty() ? "audio and video" : kind + " only");
                stream.addProperty("has_audio", !kind.equals("video"));
                stream.addProperty("has_video", !kind.equals("audio"));
                stream.addProperty("is_hd", false);
                stream.addProperty("height", 0);
                streams.add(stream);
            }
        }
        if (streams.size() == 0) {
            result.addProperty("status", false);
            result.addProperty("message", "No streams found for video " + id);
            return result;
        }
        result.addProperty("status", true);
        result.add("streams", streams);
        return result;
    }
}
