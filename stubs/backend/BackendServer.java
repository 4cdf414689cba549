/*
 * Backend stand-in for the app's tests and local runs (not the real backend): the HTTP front on
 * 127.0.0.1. It answers the app's POST /api/v1/{goods,store,operating,usersystem,imageServer}
 * calls by traCode (see Store), the multipart upload, the pictures it hands out, and the Google
 * web calls that the app sends here when its setting s4u.google names this host. The request
 * "sign" is ignored.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Store.o;

public final class BackendServer {

    private static final Pattern API = Pattern.compile("^/api/v1/(goods|store|operating|usersystem|imageServer)/?$");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Path dir, uploads;
    private final AtomicInteger uploadCount = new AtomicInteger();
    private final boolean verbose = Boolean.getBoolean("s4u.backend.log");

    private BackendServer(int port) throws IOException {
        dir = locateDir();
        String seedJson = readSeed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        store = new Store(seedJson, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        uploads = Files.createTempDirectory("s4u-uploads");
        server.createContext("/", this::serve);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("s4u.port", 8089);
        BackendServer s = start(port);
        System.out.println("Backend stand-in on http://127.0.0.1:" + s.port() + "/");
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Backend stand-in could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app should use, with a trailing "/". */
    public String baseUrl() {
        return store.base;
    }

    /** The last verification code sent to an e-mail address (also at GET /debug/code?email=), or null. */
    public String verificationCode(String email) {
        return store.code(email.trim());
    }

    /** The logged requests of one kind, e.g. "feedback": each one's data object, oldest first. */
    public java.util.List<JsonObject> records(String kind) {
        return store.records(kind);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (var files = Files.walk(uploads)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // temp files only
        }
    }

    // ---------------------------------------------------------------- routing

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        try {
            if (verbose) System.err.println("[backend] " + method + " " + ex.getRequestURI());
            if ("HEAD".equals(method)) {
                ex.sendResponseHeaders(200, -1);
            } else if (path.startsWith("/api/v1/filemanagement/uploadfile")) {
                upload(ex);
            } else if (API.matcher(path).matches() && "POST".equals(method)) {
                api(ex);
            } else if (path.startsWith("/img/")) {
                file(ex, dir.resolve("img"), path.substring(5), "/backend/img/");
            } else if (path.startsWith("/upload/")) {
                file(ex, uploads, path.substring(8), null);
            } else if (path.startsWith("/page/")) {
                String title = path.substring(6).replaceAll("[^A-Za-z0-9 ._-]", "");
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>Page served by the backend stand-in.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/debug/code")) {
                String code = store.code(query(ex).getOrDefault("email", "").trim());
                if (code == null) send(ex, 404, "text/plain", "no code".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/plain", code.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/debug/verify")) {
                Map<String, String> q = query(ex);
                boolean ok = store.verifyEmail(q.getOrDefault("email", ""), q.get("code"));
                send(ex, ok ? 200 : 400, "text/plain", (ok ? "verified" : "wrong code").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/maps/api/geocode/json")) {
                json(ex, 200, geocode(query(ex)));
            } else if (path.equals("/maps/api/place/autocomplete/json")) {
                // An empty or missing input lists every seeded city here, whereas Google's Places
                // Autocomplete requires the input parameter; the predictions here also lack the
                // terms, types and matched_substrings fields that Google includes.
                json(ex, 200, autocomplete(query(ex).getOrDefault("input", "")));
            } else if (path.equals("/geolocation/v1/geolocate")) {
                // The request body is read and dropped, so the Wi-Fi and cell data that Google's
                // Geolocation API would use have no effect, and no API key is checked. The answer
                // is always the seeded device position and accuracy.
                readAll(ex);
                JsonObject dev = store.seed.getAsJsonObject("device");
                json(ex, 200, o("location", o("lat", dev.get("lat"), "lng", dev.get("lng")), "accuracy", dev.get("accuracy")));
            } else if (path.equals("/token") && "POST".equals(method)) {
                // Any non-empty code is accepted, and client_id, client_secret, redirect_uri and
                // grant_type are not checked, unlike Google's OAuth 2.0 token endpoint, which
                // answers invalid_grant for a code it did not issue. The id_token also comes back
                // empty rather than as the signed JWT Google returns for the openid scope.
                String code = form(new String(readAll(ex), StandardCharsets.UTF_8)).getOrDefault("code", "");
                if (code.isEmpty()) json(ex, 400, o("error", "invalid_grant", "error_description", "Missing code"));
                else json(ex, 200, o("access_token", "gat-" + code, "expires_in", 3599, "token_type", "Bearer",
                        "scope", "openid email profile", "id_token", ""));
            } else {
                json(ex, 404, o("error", "Not found", "path", path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, o("error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** One backend call: {"traCode":..,"data":{..},"sign":..} -> BaseData envelope. */
    private void api(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex), StandardCharsets.UTF_8);
        JsonObject answer;
        String reqSeq = "";
        try {
            JsonObject req = JsonParser.parseString(body).getAsJsonObject();
            reqSeq = Store.s(req, "reqSeq");
            JsonElement data = req.get("data");
            JsonElement result = store.handle(Store.s(req, "traCode"), data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject());
            answer = o("result", "0000", "reCode", "0000", "reMsg", "", "sign", "", "reqSeq", reqSeq, "data", result);
        } catch (Store.Fail e) {
            answer = failure(e.getMessage(), reqSeq);
        } catch (IllegalStateException | com.google.gson.JsonParseException e) {
            answer = failure("Bad request", reqSeq);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = failure("Server error", reqSeq);
        }
        if (verbose) System.err.println("[backend]   " + body + "\n[backend]   -> " + answer);
        json(ex, 200, answer);
    }

    private static JsonObject failure(String message, String reqSeq) {
        return o("result", "1001", "reCode", "1001", "reMsg", message, "sign", "", "reqSeq", reqSeq, "data", new JsonObject());
    }

    /** multipart/form-data with a part "file": kept in a temp dir and served at /upload/<name>. */
    private void upload(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!m.find()) {
            json(ex, 200, failure("Please choose a file", ""));
            return;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headStart = at + delimiter.length + 2, headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delimiter, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.matches("(?is).*name=\"file\".*")) {
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String original = f.find() ? f.group(1) : "upload.bin";
                String name = uploadCount.incrementAndGet() + "-" + original.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
                int end = next - 2;
                Files.write(uploads.resolve(name), java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end)));
                JsonObject answer = o("result", "0000", "reCode", "0000", "reMsg", "", "sign", "", "reqSeq", "",
                        "data", o("filePath", store.base + "upload/" + name, "fileName", original));
                json(ex, 200, answer);
                return;
            }
            at = next;
        }
        json(ex, 200, failure("Please choose a file", ""));
    }

    private void file(HttpExchange ex, Path folder, String name, String resourcePrefix) throws IOException {
        byte[] bytes = null;
        if (!name.contains("/") && !name.contains("\\") && !name.startsWith(".")) {
            Path p = folder == null ? null : folder.resolve(name);
            if (p != null && Files.isRegularFile(p)) bytes = Files.readAllBytes(p);
            else if (resourcePrefix != null) {
                try (InputStream in = BackendServer.class.getResourceAsStream(resourcePrefix + name)) {
                    if (in != null) bytes = in.readAllBytes();
                }
            }
        }
        if (bytes == null) {
            json(ex, 404, o("error", "No such picture", "name", name));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, bytes);
    }

    // ---------------------------------------------------------------- Google geocode stand-in

    private JsonObject geocode(Map<String, String> q) {
        JsonObject dev = store.seed.getAsJsonObject("device");
        double lat = Store.dbl(dev, "lat"), lng = Store.dbl(dev, "lng");
        boolean point = false;
        JsonObject city = null;
        JsonArray cities = store.seed.getAsJsonArray("cities");
        if (q.containsKey("latlng")) {
            String[] p = q.get("latlng").split(",");
            if (p.length != 2) return o("results", new JsonArray(), "status", "INVALID_REQUEST");
            lat = Store.parse(p[0], lat);
            lng = Store.parse(p[1], lng);
            point = true;
        }
        for (JsonElement e : cities) {
            JsonObject c = e.getAsJsonObject();
            if (Store.s(c, "placeId").equals(q.get("place_id"))
                    || (q.containsKey("address") && Store.contains(q.get("address"), Store.s(c, "locality")))) city = c;
        }
        if (city == null && (q.containsKey("place_id") || q.containsKey("address"))) return o("results", new JsonArray(), "status", "ZERO_RESULTS");
        if (city == null) city = store.nearestCity(lat, lng);
        JsonArray parts = new JsonArray();
        parts.add(component(Store.s(city, "locality"), Store.s(city, "locality"), "locality"));
        parts.add(component(Store.s(city, "area2"), Store.s(city, "area2"), "administrative_area_level_2"));
        parts.add(component(Store.s(city, "area1"), Store.s(city, "area1Short"), "administrative_area_level_1"));
        parts.add(component(Store.s(city, "country"), Store.s(city, "countryShort"), "country"));
        JsonObject location = point ? o("lat", lat, "lng", lng) : o("lat", city.get("lat"), "lng", city.get("lng"));
        JsonObject result = o("address_components", parts,
                "formatted_address", Store.s(city, "locality") + " " + Store.s(city, "area1Short") + ", " + Store.s(city, "country"),
                "geometry", o("location", location, "location_type", "APPROXIMATE"), "place_id", Store.s(city, "placeId"),
                "types", GSON.toJsonTree(new String[]{"locality", "political"}));
        JsonArray results = new JsonArray();
        results.add(result);
        return o("results", results, "status", "OK");
    }

    /** Places autocomplete stand-in: the seeded cities whose name or address contains the input. */
    private JsonObject autocomplete(String input) {
        JsonArray predictions = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            String secondary = Store.s(c, "area1Short") + ", " + Store.s(c, "country");
            if (!input.trim().isEmpty() && !Store.contains(Store.s(c, "locality") + " " + secondary, input.trim())) continue;
            predictions.add(o("place_id", Store.s(c, "placeId"), "description", Store.s(c, "locality") + " " + secondary,
                    "structured_formatting", o("main_text", Store.s(c, "locality"), "secondary_text", secondary)));
        }
        return o("predictions", predictions, "status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
    }

    private static JsonObject component(String longName, String shortName, String type) {
        return o("long_name", longName, "short_name", shortName, "types", GSON.toJsonTree(new String[]{type, "political"}));
    }

    // ---------------------------------------------------------------- plumbing

    private static Path locateDir() {
        String configured = System.getProperty("s4u.backend.dir");
        if (configured != null) return Paths.get(configured);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs/backend");
            if (Files.isRegularFile(candidate.resolve("seed.json"))) return candidate;
            if (Files.isRegularFile(p.resolve("seed.json")) && Files.isDirectory(p.resolve("img"))) return p;
        }
        return Paths.get("stubs/backend").toAbsolutePath();
    }

    private String readSeed() throws IOException {
        Path p = dir.resolve("seed.json");
        if (Files.isRegularFile(p)) return Files.readString(p);
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IOException("seed.json not found (looked in " + dir + " and on the classpath)");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        return form(ex.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void json(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
