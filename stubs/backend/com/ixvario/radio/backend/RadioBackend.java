/*
 * Stand-in for the app's own backend, which can't be had here: a small HTTP server that answers
 * the paths the app asks for from stubs/backend/radio-backend.json and the logos under
 * stubs/backend/upload. It listens on a free loopback port and becomes the JVM's HTTP proxy, so
 * every request of the app reaches it by path whatever host the app names; as the HTTPS proxy it
 * refuses, so nothing goes out to the internet.
 */
package com.ixvario.radio.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class RadioBackend {

  private static final File ROOT = new File("stubs/backend");

  private final HttpServer server;
  private final JSONObject data;

  private RadioBackend() throws IOException, JSONException {
    data = new JSONObject(new String(Files.readAllBytes(new File(ROOT, "radio-backend.json").toPath()),
        StandardCharsets.UTF_8));
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/api/json-proxy", exchange -> answer(exchange, this::api));
    server.createContext("/api/feed", exchange -> answer(exchange, this::feed));
    server.createContext("/your_radio_app/upload/", this::upload);
    server.createContext("/", exchange -> send(exchange, 404, "text/plain", new byte[0]));
  }

  /** Starts the server and points the JVM's HTTP proxy at it. */
  public static RadioBackend start() throws IOException, JSONException {
    RadioBackend backend = new RadioBackend();
    backend.server.start();
    // https too, so that the SDKs' own calls end here instead of going out to the internet
    for (String scheme : new String[] {"http", "https"}) {
      System.setProperty(scheme + ".proxyHost", "127.0.0.1");
      System.setProperty(scheme + ".proxyPort", String.valueOf(backend.server.getAddress().getPort()));
    }
    return backend;
  }

  public void stop() {
    for (String scheme : new String[] {"http", "https"}) {
      System.clearProperty(scheme + ".proxyHost");
      System.clearProperty(scheme + ".proxyPort");
    }
    server.stop(0);
  }

  /**
   * The query's parameters; json-proxy's uri carries a query of its own after '?', whose
   * parameters join the rest.
   */
  private static Map<String, String> params(HttpExchange exchange) {
    Map<String, String> params = new HashMap<>();
    String query = exchange.getRequestURI().getRawQuery();
    if (query != null) {
      for (String pair : query.replace('?', '&').split("&")) {
        int equals = pair.indexOf('=');
        if (equals > 0) {
          params.put(pair.substring(0, equals), pair.substring(equals + 1));
        }
      }
    }
    return params;
  }

  /** api.php: the stations of cat_id, the latest stations, or else the categories. */
  private JSONArray api(Map<String, String> params) throws JSONException {
    if (!"/your_radio_app/api.php".equals(params.get("uri"))) {
      return null;
    }
    JSONArray stations = data.getJSONArray("stations");
    JSONArray answer = new JSONArray();
    if (params.containsKey("cat_id")) {
      int categoryId = Integer.parseInt(params.get("cat_id"));
      for (int i = 0; i < stations.length(); i++) {
        if (stations.getJSONObject(i).getInt("cid") == categoryId) {
          answer.put(station(stations.getJSONObject(i)));
        }
      }
    } else if (params.containsKey("latest")) {
      int count = Integer.parseInt(params.get("latest"));
      for (int i = stations.length() - 1; i >= 0 && answer.length() < count; i--) {
        answer.put(station(stations.getJSONObject(i)));
      }
    } else {
      answer = data.getJSONArray("categories");
    }
    return answer;
  }

  private JSONObject station(JSONObject station) throws JSONException {
    JSONObject answer = new JSONObject();
    answer.put("id", station.getString("id"));
    answer.put("radio_name", station.getString("radio_name"));
    answer.put("category_name", category(station.getInt("cid")).getString("category_name"));
    answer.put("radio_image", station.getString("radio_image"));
    answer.put("radio_url", station.getString("radio_url"));
    return answer;
  }

  private JSONObject category(int id) throws JSONException {
    JSONArray categories = data.getJSONArray("categories");
    for (int i = 0; i < categories.length(); i++) {
      if (categories.getJSONObject(i).getInt("cid") == id) {
        return categories.getJSONObject(i);
      }
    }
    throw new JSONException("no category " + id);
  }

  /** feed: up to limit posts whose category (type=category) or feed (type=feed) is value. */
  private JSONArray feed(Map<String, String> params) throws JSONException {
    String key;
    if ("category".equals(params.get("type"))) {
      key = "category_shortcode";
    } else if ("feed".equals(params.get("type"))) {
      key = "feed_short_code";
    } else {
      return null;
    }
    int limit = Integer.parseInt(params.getOrDefault("limit", "20"));
    JSONArray posts = data.getJSONArray("posts");
    JSONArray answer = new JSONArray();
    for (int i = 0; i < posts.length() && answer.length() < limit; i++) {
      if (posts.getJSONObject(i).getString(key).equals(params.get("value"))) {
        answer.put(posts.getJSONObject(i));
      }
    }
    return answer;
  }

  private void upload(HttpExchange exchange) throws IOException {
    File file = new File(ROOT, exchange.getRequestURI().getPath().substring("/your_radio_app/".length()));
    if (file.isFile() && file.getCanonicalPath().startsWith(new File(ROOT, "upload").getCanonicalPath())) {
      send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    } else {
      send(exchange, 404, "text/plain", new byte[0]);
    }
  }

  private interface Query {
    JSONArray answer(Map<String, String> params) throws JSONException;
  }

  // JSON goes out without a charset, so Volley reads it as Latin-1, as the app expects; a path
  // or value it doesn't know answers 404
  private static void answer(HttpExchange exchange, Query query) throws IOException {
    JSONArray answer;
    try {
      answer = query.answer(params(exchange));
    } catch (JSONException | NumberFormatException e) {
      answer = null;
    }
    if (answer == null) {
      send(exchange, 404, "text/plain", new byte[0]);
    } else {
      send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
