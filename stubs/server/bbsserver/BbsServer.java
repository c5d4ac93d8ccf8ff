// Stand-in for the app's own backend, which cannot be had here: one JSON endpoint that dispatches
// on "cmd", image upload served back, and the level-rules page. Its state lives in memory and is
// loaded from stubs/server/seed.json; every answer is computed from that state.
package bbsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class BbsServer {
    static final String SEED = "stubs/server/seed.json";

    private final HttpServer http;
    private final Path uploads;
    private final Gson gson = new Gson();
    private final Map<String, Cmd> cmds = new HashMap<>();
    private final Set<String> failing = new HashSet<>();
    private JsonObject db;
    private int uploadCount;

    public BbsServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        uploads = Files.createTempDirectory("bbs-uploads");
        reset();
        new Accounts(this);
        new Friends(this);
        new Money(this);
        new Profiles(this);
        new Groups(this);
        new Square(this);
        new Contacts(this);
        http.createContext("/api", this::api);
        http.createContext("/upload", this::upload);
        http.createContext("/files/", this::file);
        http.createContext("/djgz.html", ex -> send(ex, 200, "text/html; charset=utf-8",
                "<html><body><h3>等级规则</h3><p>每日登录、发布动态和互动都会增加积分，积分越高等级越高。</p></body></html>"
                        .getBytes(StandardCharsets.UTF_8)));
    }

    public static void main(String[] args) throws IOException {
        BbsServer server = new BbsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        server.start();
        System.out.println("bbschat stand-in server on http://127.0.0.1:" + server.port() + "/");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * Loads the seed state again, dropping every change. The update file and the seed's images
     * (plain placeholders, one colour each) are served from the uploads.
     */
    public synchronized void reset() throws IOException {
        failing.clear();
        db = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        JsonObject version = db.getAsJsonObject("version");
        Files.write(uploads.resolve(str(version, "apk")),
                ("bbschat update " + str(version, "versionNumber")).getBytes(StandardCharsets.UTF_8));
        for (JsonElement name : db.getAsJsonArray("seedFiles")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(name.getAsString().hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ImageIO.write(image, "png", uploads.resolve(name.getAsString()).toFile());
        }
    }

    /** The address under which a file of the uploads folder is served; an address stays as it is. */
    String fileUrl(String name) {
        return name.isEmpty() || name.startsWith("http") ? name : "http://127.0.0.1:" + port() + "/files/" + name;
    }

    /** Makes the next request of the cmd fail as a server error, for tests of the error paths. */
    public synchronized void failNext(String cmd) {
        failing.add(cmd);
    }

    /** The state, for tests that check what the server now holds. */
    public synchronized JsonObject state() {
        return db;
    }

    private void api(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            JsonObject req = new JsonParser().parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            synchronized (this) {
                answer = handle(req);
            }
        } catch (RuntimeException e) {
            answer = fail("bad request: " + e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** One cmd of the JSON endpoint: computes the answer from the request and the state. */
    interface Cmd {
        JsonObject run(JsonObject req);
    }

    void cmd(String name, Cmd cmd) {
        cmds.put(name, cmd);
    }

    JsonObject handle(JsonObject req) {
        Cmd cmd = cmds.get(str(req, "cmd"));
        if (failing.remove(str(req, "cmd"))) {
            return fail("服务器错误");
        }
        return cmd == null ? fail("unknown cmd: " + str(req, "cmd")) : cmd.run(req);
    }

    /** The rows of a table of the state; an absent table is created empty. */
    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first row of the table whose key has the value, or null. */
    JsonObject row(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows of a table whose key has the value, in table order. */
    List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** Page "nowPage" (from 1) of the rows, size rows to a page, each shown through show, with totalPage. */
    static JsonObject page(List<JsonObject> rows, JsonObject req, int size, Function<JsonObject, JsonObject> show) {
        int page = str(req, "nowPage").matches("\\d+") ? Math.max(1, Integer.parseInt(str(req, "nowPage"))) : 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(show.apply(rows.get(i)));
        }
        JsonObject answer = ok();
        answer.addProperty("totalPage", String.valueOf(Math.max(1, (rows.size() + size - 1) / size)));
        answer.add("dataList", list);
        return answer;
    }

    public JsonObject user(String uid) {
        return row("users", "uid", uid);
    }

    /** One more than the largest numeric id of the table's key. */
    String nextId(String table, String key) {
        long max = 0;
        for (JsonElement e : table(table)) {
            max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
        }
        return String.valueOf(max + 1);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        JsonArray urls = new JsonArray();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/";
        if (type != null && type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (Multipart.Part part : Multipart.parse(body, boundary)) {
                if (part.fileName == null) {
                    continue;
                }
                String name;
                synchronized (this) {
                    name = (++uploadCount) + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                }
                Files.write(uploads.resolve(name), part.data);
                urls.add(base + name);
            }
        }
        JsonObject answer = urls.size() > 0 ? ok() : fail("no file");
        answer.add("imgUrl", urls);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        Path path = uploads.resolve(ex.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!path.startsWith(uploads) || !Files.isRegularFile(path)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(path);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(path));
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "1");
        o.addProperty("resultNote", "");
        return o;
    }

    static JsonObject fail(String note) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "0");
        o.addProperty("resultNote", note);
        return o;
    }

    /** A string member of the request, "" when absent. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
