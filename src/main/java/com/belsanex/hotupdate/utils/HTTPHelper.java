/*
 * Makes one blocking HTTP request and returns the whole response body. The connection gets its
 * method, 30-second connect and read timeouts and the headers, then the body if one is given, and
 * the response is read to its end into memory. The connection is closed in every case, and any I/O
 * error goes to the caller.
 */
package com.belsanex.hotupdate.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HTTPHelper {
    /**
     * Holds the response body bytes; the constructor is package-private, so only code in this
     * package can make one.
     */
    public static class SimpleHTTPResult {
        public final byte[] data;

        SimpleHTTPResult(byte[] data) {
            this.data = data;
        }
    }

    /** Sends body (if any) with the given method and headers; the result holds the response body. */
    public static SimpleHTTPResult simpleInvoke(String method, String url,
            Map<String, String> headers, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                // getOutputStream needs doOutput set first.
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            // For a status of 400 or above getInputStream throws IOException, so error replies
            // reach the caller as exceptions and their bodies are not read.
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    data.write(buffer, 0, len);
                }
            }
            return new SimpleHTTPResult(data.toByteArray());
        } finally {
            // Runs on success and on any exception from the steps above.
            conn.disconnect();
        }
    }
}
