/*
 * Sends a JSON body by POST on a new thread named "SDKRequest" and returns at once; the result
 * reaches ResponseCallback later on the main looper. Success means HTTP 200, otherwise the reply
 * is the server's error body or, on any exception, the exception's text.
 */
package com.cydezo.sdk.ads.config;

import android.os.Handler;
import android.os.Looper;

import com.cydezo.sdk.ads.ADConstant;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the strategy request to the strategy server and hands the reply to the callback on the
 * main thread. The server's address is the system property REQUEST_URL_PROPERTY, or
 * ADConstant.REQUEST_URL when it is unset.
 */
public class SDKRequest {

    public static final String REQUEST_URL_PROPERTY = "com.fire.sdk.REQUEST_URL";

    public interface ResponseCallback {
        void onResponse(boolean success, String response);
    }

    public static void RequestADParam(final JSONObject body, final ResponseCallback callback) {
        // Built on the caller's thread but bound to the main looper, so the callback runs on the
        // main thread whichever thread called this.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean success = false;
            String response = "";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        System.getProperty(REQUEST_URL_PROPERTY, ADConstant.REQUEST_URL)).openConnection();
                try {
                    // Connecting and reading each give up after 10 seconds, which lands in the
                    // catch with success false.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                    // A non-200 reply is read from the error stream, which can be null; the loop's
                    // null check then leaves the reply empty.
                    try (InputStream in = success ? connection.getInputStream() : connection.getErrorStream()) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                        response = bytes.toString("UTF-8");
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Reset because an exception after the 200 check, such as while reading the body,
                // would otherwise leave success true.
                success = false;
                response = String.valueOf(e);
            }
            final boolean ok = success;
            final String reply = response;
            main.post(() -> callback.onResponse(ok, reply));
        }, "SDKRequest").start();
    }
}
