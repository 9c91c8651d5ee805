// Stand-in for the app-list (ad) service that La asks at Ua.AD_LIST; the real service is not
// available here. Serves the apps in stubs/apps.tsv and their icons on localhost:8765.
// Start it from the project root: java stubs/AppListServer.java

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.StringJoiner;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AppListServer {
    static final int PORT = 8765;

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/app_list", AppListServer::appList);
        server.createContext("/icons/", AppListServer::icon);
        server.start();
    }

    /** Answers a POST of pid=<package> with every app in apps.tsv but the asking one. */
    static void appList(HttpExchange exchange) throws IOException {
        String pid = "";
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2 && field[0].equals("pid")) {
                pid = URLDecoder.decode(field[1], UTF_8);
            }
        }
        StringJoiner apps = new StringJoiner(",");
        for (String line : Files.readAllLines(Path.of("stubs/apps.tsv"))) {
            String[] app = line.split("\t");
            if (!app[1].equals(pid)) {
                apps.add("{\"app_name\":\"" + app[0] + "\",\"package_name\":\"" + app[1]
                        + "\",\"infinity_icon\":\"http://localhost:" + PORT + "/icons/" + app[2] + "\"}");
            }
        }
        send(exchange, 200, ("{\"success\":1,\"app_list\":[" + apps + "]}").getBytes(UTF_8));
    }

    static void icon(HttpExchange exchange) throws IOException {
        Path file = Path.of("stubs", Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
