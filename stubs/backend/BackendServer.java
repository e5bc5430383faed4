// Stand-in for the app's backend (kaho/config, kaho/vpslist, kaho/location, the uploads) and for the
// IP-lookup service of LocationResultActivity. Plain JDK HTTP server on this machine; it speaks the
// app's wire format (JSON -> CryptTools.encrypt -> gzip, both ways), serves the files in
// stubs/backend/data/ (or the folder named by the system property khp.backend.data) and records
// every decrypted request body by path.
package backend;

import com.don.aescrypt.CryptTools;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Answers POST kaho/config and kaho/vpslist from data files, kaho/location with the caller's
 * address, the uploads with code 200, and GET / (the IP lookup) with plain JSON.
 */
public class BackendServer {
    private static final String OK = "{\"code\":200,\"msg\":\"success\",\"data\":%s}";

    public final HttpServer server;
    public final String dataDir = System.getProperty("khp.backend.data", "stubs/backend/data");
    public final Map<String, List<String>> records = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base URL ending in '/', e.g. http://127.0.0.1:PORT/. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Decrypted JSON bodies posted to a path such as "kaho/clientstatus", in order. */
    public List<String> recorded(String path) {
        return records.getOrDefault(path, Collections.emptyList());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                // IP lookup: plain JSON with the ipwho.is field names the app reads.
                String location = data("location.json");
                String json = "{\"ip\":\"" + caller + "\",\"country\":\"" + field(location, "kahoCountryName")
                        + "\",\"region\":\"" + field(location, "kahoRegion") + "\",\"city\":\"" + field(location, "kahoCity")
                        + "\",\"latitude\":" + field(location, "kahoLatitude") + ",\"longitude\":" + field(location, "kahoLongitude") + "}";
                send(exchange, 200, json.getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            String body = new String(CryptTools.decrypt(gunzip(readAll(exchange.getRequestBody()))), StandardCharsets.UTF_8);
            records.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(body);
            String data;
            switch (path) {
                case "kaho/config":
                    data = data("config.json");
                    break;
                case "kaho/vpslist":
                    data = data("vpslist.json");
                    break;
                case "kaho/location":
                    String location = data("location.json").trim();
                    data = location.substring(0, location.lastIndexOf('}')) + ",\"kahoIp\":\"" + caller + "\"}";
                    break;
                case "kaho/clientstatus":
                case "kaho/userQuestion":
                case "kaho/updateping":
                case "YAEkx4/TeDwcqMSx":
                    data = "{\"code\":200,\"msg\":\"success\"}";
                    break;
                default:
                    send(exchange, 404, new byte[0], false);
                    return;
            }
            byte[] reply = String.format(OK, data).getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, gzip(CryptTools.encrypt(reply)), true);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0], false);
        }
    }

    private String data(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(dataDir, name)), StandardCharsets.UTF_8);
    }

    /** Value of a flat "key": "value" or "key": number pair in a small JSON text. */
    private static String field(String json, String key) {
        int i = json.indexOf(':', json.indexOf("\"" + key + "\"")) + 1;
        String rest = json.substring(i).trim();
        if (rest.startsWith("\"")) {
            return rest.substring(1, rest.indexOf('"', 1));
        }
        return rest.split("[,}\\s]")[0];
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, boolean gzipped) throws IOException {
        if (gzipped) {
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(bytes);
        }
        return out.toByteArray();
    }

    private static byte[] gunzip(byte[] bytes) throws IOException {
        return readAll(new GZIPInputStream(new ByteArrayInputStream(bytes)));
    }

    /** Manual run: java backend.BackendServer [port], default 8080. */
    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + backend.url());
    }
}
