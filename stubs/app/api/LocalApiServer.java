package app.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend (not available): a small local HTTP server on this machine for
 * tests and the start command; it records the push tokens it receives, and it is a licence check
 * that refuses every access code.
 *
 * POST /token (ApiClient.sendToken) stores the JSON body in receivedTokens and answers 200.
 * POST /access-code (ApiClient.validateCode) always answers with a refusal: its "message" is never
 * "Sucesso", the value the app takes as an accepted code.
 */
public final class LocalApiServer {
    public final int port;
    // The request bodies posted to /token, oldest first.
    public final List<String> receivedTokens = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public LocalApiServer(int port) {
        this.port = port;
    }

    // Listens on 127.0.0.1 at the port given to the constructor.
    public final void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/token", this::handleToken);
        server.createContext("/access-code", this::handleAccessCode);
        server.start();
    }

    public final void stop() {
        if (server != null) server.stop(0);
    }

    private void handleToken(HttpExchange exchange) throws IOException {
        receivedTokens.add(readBody(exchange));
        answer(exchange, 200, "{\"message\":\"Token registrado\"}");
    }

    private void handleAccessCode(HttpExchange exchange) throws IOException {
        // The body is read and dropped: no code is ever accepted.
        readBody(exchange);
        answer(exchange, 200, "{\"message\":\"Código inválido\"}");
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Start command: java app.api.LocalApiServer [port], 8089 (the api_base_url port) by default.
    public static void main(String[] args) throws IOException {
        LocalApiServer server = new LocalApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println("LocalApiServer listening on http://127.0.0.1:" + server.port + "/");
    }
}
