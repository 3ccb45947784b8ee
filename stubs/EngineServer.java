/*
 * A plain stand-in for the ad engine's server (ads, click and view stats, feedback, sign-in).
 * It is not the real service: it serves the campaign files beside it and answers the engine's
 * requests by simple rules, printing each one it receives.
 *
 * Run from the project's root: java stubs/EngineServer.java PORT PASSWORD
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class EngineServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String password = args[1];
        String base = "http://localhost:" + port + "/";
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            System.out.println(exchange.getRequestMethod() + " /" + path + " " + query
                    + (body.isEmpty() ? "" : " body " + params(body)));
            if (path.equals("ads") || path.equals("testing")) {
                String campaign = Files.readString(Path.of("stubs", path + ".txt"));
                answer(exchange, 200, campaign.replace("{server}", base).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("img/") && Files.isRegularFile(Path.of("stubs", path))) {
                answer(exchange, 200, Files.readAllBytes(Path.of("stubs", path)));
            } else if (path.equals("click") || path.equals("view")) {
                answer(exchange, "1");
            } else if (path.equals("feedback")) {
                boolean filled = !params(body).getOrDefault("Desc", "").isEmpty()
                        && !query.getOrDefault("email", "").isEmpty();
                answer(exchange, filled ? "1" : "0");
            } else if (path.equals("verify")) {
                answer(exchange, password.equals(query.get("pwd")) ? "1" : "0");
            } else if (path.equals("register") || path.equals("facebook")) {
                answer(exchange, query.getOrDefault("email", "").contains("@") ? "1" : "0");
            } else {
                answer(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("EngineServer listening on " + base);
    }

    // the first value of each name; a link the engine nests twice keeps its first query
    static Map<String, String> params(String text) {
        Map<String, String> values = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("[&?]")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.putIfAbsent(pair.substring(0, equals),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    static void answer(HttpExchange exchange, String text) throws IOException {
        answer(exchange, 200, text.getBytes(StandardCharsets.UTF_8));
    }

    static void answer(HttpExchange exchange, int status, byte[] data) throws IOException {
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
