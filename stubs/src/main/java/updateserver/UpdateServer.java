// Stand-in for the hot-update server behind .../omsdk-app-update/hotUpdateCheck: a small JDK
// HttpServer on 127.0.0.1 that offers one file (a .patch or a full .apk) to clients older than
// the latest version code, and serves that file.
// Start: java -cp target/classes updateserver.UpdateServer PORT LATEST_VERSION_CODE FILE FORCED
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateServer {
    public static final String CHECK_PATH = "/omsdk-app-update/hotUpdateCheck";
    private static final Pattern VERSION = Pattern.compile("\"apkversion\"\\s*:\\s*\"?(\\d+)");

    /** Starts the server; port 0 takes a free one. */
    public static HttpServer start(int port, int latestVersion, File file, boolean forced)
            throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String filePath = "/files/" + file.getName();
        server.createContext(CHECK_PATH, exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8);
            Matcher version = VERSION.matcher(request);
            String answer;
            if (!request.trim().startsWith("{") || !version.find()) {
                answer = "{\"result\":2,\"desc\":\"bad update request\"}";
            } else if (Integer.parseInt(version.group(1)) < latestVersion) {
                answer = "{\"result\":0,\"url\":\"http://127.0.0.1:"
                        + server.getAddress().getPort() + filePath + "\",\"updatetype\":"
                        + (file.getName().endsWith(".patch") ? 0 : 1)
                        + ",\"forceupdate\":" + (forced ? 1 : 0) + "}";
            } else {
                answer = "{\"result\":1,\"desc\":\"already the latest version\"}";
            }
            send(exchange, answer.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext(filePath, exchange -> send(exchange, Files.readAllBytes(file.toPath())));
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                new File(args[2]), Boolean.parseBoolean(args[3]));
        System.out.println("update server on http://127.0.0.1:" + server.getAddress().getPort()
                + CHECK_PATH);
    }
}
