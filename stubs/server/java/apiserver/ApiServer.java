// Stand-in for the video API server (https://media-api.example/app/api/), which can't be reached here.
// It serves GET category_videos.php and video_status.php from the JSON files in stubs/server/data,
// on 127.0.0.1. The app is pointed at it with the system property jalrerix.api.url.
package apiserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiServer implements AutoCloseable {
    private static final String[] ENDPOINTS = {"category_videos.php", "video_status.php"};

    private final HttpServer server;
    private final AtomicInteger served = new AtomicInteger();

    /** Starts serving the files of dataDir on the given port (0 picks a free one). */
    public ApiServer(Path dataDir, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String endpoint : ENDPOINTS) {
            Path file = dataDir.resolve(endpoint.replace(".php", ".json"));
            server.createContext("/app/api/" + endpoint, exchange -> {
                int status = "GET".equals(exchange.getRequestMethod()) ? 200 : 405;
                byte[] body = status == 200 ? Files.readAllBytes(file) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
                served.incrementAndGet();
            });
        }
        server.start();
    }

    /** The base URL to give the app as jalrerix.api.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/api/";
    }

    /** How many requests have been answered. */
    public int served() {
        return served.get();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = new ApiServer(Paths.get("stubs/server/data"), port);
        System.out.println("API stand-in serving at " + server.baseUrl());
    }
}
