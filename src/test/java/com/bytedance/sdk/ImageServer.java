/*
 * Runs a JDK HttpServer on a free loopback port and counts every request, including ones answered
 * 404, so tests can tell whether a loader fetched again or used its cache. url builds addresses
 * from the port actually bound, and callers stop the server themselves.
 */
package com.bytedance.sdk;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/** Test helper: serves one of the app's PNGs at /img.png (404 elsewhere) and counts the fetches. */
public class ImageServer {
    public final HttpServer server;
    public final AtomicInteger hits = new AtomicInteger();

    public ImageServer() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/flag_us.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            boolean found = ex.getRequestURI().getPath().equals("/img.png");
            // For a 404 the length -1 means no body, so the stream is only closed; a 200 declares
            // the PNG's exact length before writing it.
            ex.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            try (OutputStream out = ex.getResponseBody()) {
                if (found) out.write(png);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
