// Part of the stand-in host: a cosmetics server on this machine only (loopback, a free port). Its
// folder holds a subfolder of PNG textures per kind (cape/, effect/). GET /cosmetics lists them as
// {"cape": ["aurora", ...], "effect": [...]}; GET /<kind>/<id>.png serves one.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

public final class CosmeticsServer {

    private final HttpServer server;

    private CosmeticsServer(HttpServer server) { this.server = server; }

    public static CosmeticsServer start(Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = folder.resolve(path.substring(1));
            byte[] body = path.equals("/cosmetics") ? list(folder)
                    : path.matches("/[a-z]+/[a-z0-9_]+\\.png") && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return new CosmeticsServer(server);
    }

    private static byte[] list(Path folder) throws IOException {
        Map<String, List<String>> kinds = new TreeMap<>();
        try (Stream<Path> files = Files.walk(folder, 2)) {
            files.filter(p -> folder.relativize(p).getNameCount() == 2 && p.toString().endsWith(".png")).sorted()
                    .forEach(p -> kinds.computeIfAbsent(p.getParent().getFileName().toString(), k -> new ArrayList<>())
                            .add(p.getFileName().toString().replace(".png", "")));
        }
        return new Gson().toJson(kinds).getBytes(StandardCharsets.UTF_8);
    }

    /** The base URL the mod's astrion.cosmetics setting takes. */
    public String url() { return "http://localhost:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }
}
