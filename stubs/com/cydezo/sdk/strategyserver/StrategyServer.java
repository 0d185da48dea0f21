package com.cydezo.sdk.strategyserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad strategy server, on this machine (127.0.0.1, a free port). It answers a
 * posted {packageName, version, appId} with {code: 0, strategy: [...]}, the strategy entries
 * registered for that package, or with code 1 for a package it doesn't know.
 */
public class StrategyServer {

    private final HttpServer server;
    private final Map<String, JSONArray> strategies = new HashMap<>();

    public StrategyServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            JSONObject reply = new JSONObject();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                String packageName = new JSONObject(body.toString("UTF-8")).optString("packageName");
                synchronized (strategies) {
                    JSONArray strategy = strategies.get(packageName);
                    reply.put("code", strategy == null ? 1 : 0).put("strategy", strategy == null ? new JSONArray() : strategy);
                }
            } catch (Exception e) {
                try {
                    reply.put("code", 2);
                } catch (org.json.JSONException ignored) {
                }
            }
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Registers the strategy entries (each a platform's JSON object) served for packageName. */
    public void putStrategy(String packageName, JSONObject... entries) {
        JSONArray array = new JSONArray();
        for (JSONObject entry : entries) {
            array.put(entry.toString());
        }
        synchronized (strategies) {
            strategies.put(packageName, array);
        }
    }

    /** The address to give SDKRequest's setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/adServer/center/adversConfig/v2";
    }

    public void stop() {
        server.stop(0);
    }
}
