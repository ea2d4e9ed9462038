/*
 * Stand-in for the app's backend, which can't be had: a file-backed store.
 * GET /a/b?x=1&y=2 answers the bytes of DATA_DIR/a/b/1/2 (the query's values in the order of their
 * names, sorted), 404 when there is no such file.
 * Run: java stubs/server/StubServer.java PORT DATA_DIR
 */
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.TreeMap;

public class StubServer {
    public static void main(String[] args) throws Exception {
        File data = new File(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            File file = new File(data, exchange.getRequestURI().getPath());
            String query = exchange.getRequestURI().getRawQuery();
            TreeMap<String, String> params = new TreeMap<>();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", "UTF-8"));
            }
            for (String value : params.values()) {
                file = new File(file, value);
            }
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
