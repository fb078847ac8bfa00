/*
 * Stand-in for the SDK's backend (the game's server), which can't be had here: a small HTTP server
 * on 127.0.0.1 that computes its answers from each request and keeps every request for the example
 * and the tests to print or check. Used only by tests and the example.
 */
package com.baidu.mgame.onesdk;

import android.net.Uri;

import com.baidu.mgame.onesdk.net.NConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Records each incoming request in requests, then builds a JSON reply chosen by the path with
 * "/onesdk/" removed; unknown paths get just errno 0. A JSON or digest failure still gets status
 * 200, with the exception's text as the body. The server binds port 0, so the system picks a free
 * port; base() reports it, and pointSdkHere() writes that address into NConstants' static
 * settings.
 */
public class StubServer {
    /** One request as received: path, query and body. */
    public static class Request {
        public final String path;
        public final String query;
        public final String body;

        Request(String path, String query, String body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The request's params: the JSON body of a POST, or the JSON in a GET's data param. */
        public JSONObject params() throws JSONException {
            String data = body.isEmpty() ? Uri.parse("?" + query).getQueryParameter("data") : body;
            return new JSONObject(data == null ? "{}" : data);
        }

        @Override
        public String toString() {
            return path + (query == null ? "" : "?" + Uri.decode(query)) + (body.isEmpty() ? "" : " " + body);
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** The privacy notice's version that checkPrivacyProtection answers. */
    public volatile int privacyVersion = 1;
    private final AtomicInteger counter = new AtomicInteger();
    private final HttpServer server;

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                Request request = new Request(exchange.getRequestURI().getPath(),
                        exchange.getRequestURI().getRawQuery(), body);
                requests.add(request);
                byte[] answer;
                try {
                    answer = answer(request).toString().getBytes("UTF-8");
                } catch (JSONException | NoSuchAlgorithmException e) {
                    answer = e.toString().getBytes("UTF-8");
                }
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the SDK at this server through the SDK's own settings. */
    public void pointSdkHere() {
        NConstants.refreshHost(base() + "/onesdk/");
        NConstants.POINT_URL = base() + "/bilog?ac=%s&data=%s";
        NConstants.CRASH_URL = base() + "/crash";
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject answer(Request request) throws JSONException, NoSuchAlgorithmException {
        JSONObject params = request.params();
        JSONObject answer = new JSONObject().put("errno", 0);
        switch (request.path.replace("/onesdk/", "")) {
            case "loginProxy":
                return params.optString("token").isEmpty() ? refuse("token is empty")
                        : answer.put("uid", params.optString("uid"));
            case "genOnesdkOrderId":
                return params.optString("userId").isEmpty() ? refuse("userId is missing")
                        : answer.put("orderid", "OD" + System.currentTimeMillis() + counter.incrementAndGet());
            case "biliOrderSign":
                return answer.put("orderSign", sign(params));
            case "samsungSign":
                return answer.put("loginParams", sign(params));
            case "checkPrivacyProtection":
                return answer.put("version", privacyVersion).put("content", "隐私政策 第" + privacyVersion + "版");
            case "querySdkLogConfig":
                return params.optString("uapi_key").isEmpty() ? refuse("uapi_key is empty")
                        : answer.put("status", 1).put("task_id", "task" + counter.incrementAndGet());
            default:
                return answer;
        }
    }

    private static JSONObject refuse(String errmsg) throws JSONException {
        return new JSONObject().put("errno", 1).put("errmsg", errmsg);
    }

    /** MD5 of the params sorted by name, as key=value joined by '&'. */
    private static String sign(JSONObject params) throws JSONException, NoSuchAlgorithmException {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            sorted.put(key, params.getString(key));
        }
        StringBuilder text = new StringBuilder();
        for (String key : sorted.keySet()) {
            text.append(text.length() == 0 ? "" : "&").append(key).append('=').append(sorted.get(key));
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes());
        return String.format("%032x", new BigInteger(1, md5));
    }
}
