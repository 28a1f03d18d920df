// Stand-in for every outside server the app talks to: one small HTTP server on 127.0.0.1 whose answers are read and
// filtered from the files under stubs/data. "{base}" in those files becomes http://<the request's Host>.
//   GET /lines.json, /line/<key>.json           line index and line configs (line/index2.json: a second index)
//   GET /api/<site>?wd= | ?ac=detail&ids= | -   a video site (CMS style): search, detail, home list (catalogue.json)
//   GET /live/channels.txt, /live/channels.m3u  live channel lists
//   GET /media/<file>                           HLS playlist and segment, mp4, mp3, png, srt (Range supported)
//   GET /jar/<file>?delay=<ms>                  spider jar (spider.jar is a jar, bad.jar is not)
//   /pan/public, /pan/mounts, /pan/list, /pan/search, /pan/resolve, /pan/file/<mount><path>, /pan/qr/start|poll|
//     scan|confirm|expire                       the pan gateway over the folder tree drive/<mountId> (pan.json)
//   POST /alist/api/auth/login, /alist/api/fs/list|search|get, GET /alist/d<path>   an AList server over drive/alist
//   ANY /echo                                   the request back as JSON
// Run: java stubserver.StubServer [port] (from the project root; default port 9978).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
    private static final int PAGE = 100;
    private final File dir;
    private HttpServer server;
    private final Map<String, String[]> qrCodes = new ConcurrentHashMap<>(); // deviceCode -> {provider, status}
    private final List<Object> qrMounts = new CopyOnWriteArrayList<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger codes = new AtomicInteger();

    public StubServer(File dataDir) {
        dir = dataDir;
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = new StubServer(new File("stubs/data")).start(args.length > 0 ? Integer.parseInt(args[0]) : 9978);
        System.out.println("http://127.0.0.1:" + port);
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its decoded path and query, the base URL it was sent to, and its body. */
    static class Call {
        final HttpExchange ex;
        final String path;
        final String base;
        final Map<String, String> query = new LinkedHashMap<>();

        Call(HttpExchange ex) {
            this.ex = ex;
            path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            String raw = ex.getRequestURI().getRawQuery();
            for (String p : raw == null ? new String[0] : raw.split("&")) {
                int k = p.indexOf('=');
                if (!p.isEmpty()) query.put(dec(k < 0 ? p : p.substring(0, k)), k < 0 ? "" : dec(p.substring(k + 1)));
            }
        }

        String param(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        String body() throws IOException {
            return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange ex) {
        try {
            Call c = new Call(ex);
            try {
                route(c);
            } catch (Fail e) {
                json(c, e.code, map("error", e.getMessage()));
            } catch (IllegalArgumentException | IndexOutOfBoundsException | ClassCastException e) {
                json(c, 400, map("error", "bad request: " + e.getMessage()));
            }
        } catch (Exception e) {
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private void route(Call c) throws Exception {
        String p = c.path;
        if (p.equals("/lines.json") || p.startsWith("/line/") || p.startsWith("/live/")) {
            text(c, file(p.substring(1)));
        } else if (p.startsWith("/api/")) {
            api(c, p.substring(5));
        } else if (p.startsWith("/media/")) {
            serve(c, file(p.substring(1)));
        } else if (p.startsWith("/jar/")) {
            if (!c.param("delay").isEmpty()) Thread.sleep(Long.parseLong(c.param("delay")));
            serve(c, file(p.substring(1)));
        } else if (p.startsWith("/pan/")) {
            pan(c, p.substring(5));
        } else if (p.startsWith("/alist/")) {
            alist(c, p.substring(6));
        } else if (p.equals("/echo")) {
            Map<String, Object> h = new LinkedHashMap<>();
            c.ex.getRequestHeaders().forEach((k, v) -> h.put(k.toLowerCase(), v.get(0)));
            String query = c.ex.getRequestURI().getRawQuery();
            json(c, 200, map("method", c.ex.getRequestMethod(), "query", query == null ? "" : query, "headers", h,
                    "body", c.body()));
        } else {
            throw new Fail(404, "no such path");
        }
    }

    // ---- video sites

    private void api(Call c, String site) throws IOException {
        Object videos = ((Map<?, ?>) read(c, "catalogue.json")).get(site);
        if (videos == null) throw new Fail(404, "no such site");
        boolean detail = c.query.containsKey("ids") && "detail".equals(c.param("ac"));
        List<String> ids = Arrays.asList(c.param("ids").split(","));
        List<Object> list = new ArrayList<>();
        for (Object o : (List<?>) videos) {
            Map<String, Object> v = new LinkedHashMap<>((Map<String, Object>) o);
            if (c.query.containsKey("wd") && !((String) v.get("vod_name")).contains(c.param("wd"))) continue;
            if (detail && !ids.contains(String.valueOf(v.get("vod_id")))) continue;
            if (!detail) v.keySet().removeIf(k -> k.equals("vod_content") || k.startsWith("vod_play"));
            list.add(v);
        }
        json(c, 200, map("list", list));
    }

    // ---- pan gateway

    private void pan(Call c, String op) throws IOException {
        Map<?, ?> conf = (Map<?, ?>) read(c, "pan.json");
        if (op.startsWith("file/")) {
            String rest = op.substring(5);
            int k = rest.indexOf('/');
            File f = mount(conf, rest.substring(0, k < 0 ? rest.length() : k), k < 0 ? "" : rest.substring(k));
            if (!(c.base + "/pan").equals(c.ex.getRequestHeaders().getFirst("Referer"))) throw new Fail(403, "referer");
            serve(c, f);
            return;
        }
        switch (op) {
            case "public":
                json(c, 200, map("items", conf.get("public")));
                return;
            case "mounts":
                List<Object> all = new ArrayList<>((List<?>) conf.get("mounts"));
                all.addAll(qrMounts);
                json(c, 200, map("items", all));
                return;
            case "list": {
                File d = mount(conf, c.param("mountId"), c.param("path"));
                if (!d.isDirectory()) throw new Fail(404, "not a folder");
                List<File> kids = new ArrayList<>(Arrays.asList(d.listFiles()));
                kids.sort(Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));
                page(c, mount(conf, c.param("mountId"), ""), kids);
                return;
            }
            case "search": {
                File root = mount(conf, c.param("mountId"), "");
                List<File> hits = new ArrayList<>();
                find(root, c.param("keyword").toLowerCase(), hits);
                hits.sort(Comparator.comparing(File::getPath));
                page(c, root, hits);
                return;
            }
            case "resolve": {
                String path = clean(c.param("itemId"));
                if (!mount(conf, c.param("mountId"), path).isFile()) throw new Fail(404, "not a file");
                json(c, 200, map("url", c.base + "/pan/file/" + c.param("mountId") + enc(path),
                        "headers", map("Referer", c.base + "/pan"), "resumeKey", c.param("mountId") + ":" + c.param("itemId")));
                return;
            }
            case "qr/start": {
                String provider = c.param("provider");
                if (!((Map<?, ?>) conf.get("providers")).containsKey(provider)) throw new Fail(400, "unknown provider");
                String code = provider + "-" + codes.incrementAndGet();
                qrCodes.put(code, new String[]{provider, "pending"});
                json(c, 200, map("deviceCode", code, "qr", c.base + "/pan/qr/scan?deviceCode=" + code, "expiresIn", 120));
                return;
            }
            case "qr/poll":
            case "qr/scan":
            case "qr/confirm":
            case "qr/expire": {
                String[] qr = qrCodes.get(c.param("deviceCode"));
                if (qr == null || op.equals("qr/poll") && !qr[0].equals(c.param("provider"))) throw new Fail(404, "no such code");
                synchronized (qr) {
                    if (op.equals("qr/expire")) qr[1] = "expired";
                    else if (op.equals("qr/scan") && qr[1].equals("pending")) qr[1] = "scanned";
                    else if (op.equals("qr/confirm") && !qr[1].equals("expired") && !qr[1].equals("confirmed")) {
                        qr[1] = "confirmed";
                        Map<String, Object> m = map("id", qr[0], "name", ((Map<?, ?>) conf.get("providers")).get(qr[0]),
                                "description", "扫码登录");
                        if (!qrMounts.contains(m)) qrMounts.add(m);
                    }
                    json(c, 200, map("status", qr[1]));
                }
                return;
            }
            default:
                throw new Fail(404, "no such path");
        }
    }

    /** The file for a path in a mount, after the mount's and the path's checks. QR-login mounts show the first user mount. */
    private File mount(Map<?, ?> conf, String id, String path) {
        if (id.equals("locked")) throw new Fail(401, "login expired");
        if (id.equals("busy")) throw new Fail(429, "too many requests");
        String folder = null;
        for (Object o : (List<?>) conf.get("public")) if (id.equals(((Map<?, ?>) o).get("id"))) folder = id;
        for (Object o : (List<?>) conf.get("mounts")) if (id.equals(((Map<?, ?>) o).get("id"))) folder = id;
        for (Object o : qrMounts) {
            if (id.equals(((Map<?, ?>) o).get("id"))) folder = (String) ((Map<?, ?>) ((List<?>) conf.get("mounts")).get(0)).get("id");
        }
        if (folder == null) throw new Fail(404, "no such mount");
        path = clean(path);
        if (("/" + path + "/").contains("/private/")) throw new Fail(403, "private");
        File f = file("drive/" + folder + path);
        if (!f.exists()) throw new Fail(404, "no such item");
        return f;
    }

    private void find(File d, String keyword, List<File> hits) {
        for (File f : d.listFiles()) {
            if (f.getName().toLowerCase().contains(keyword)) hits.add(f);
            if (f.isDirectory() && !f.getName().equals("private")) find(f, keyword, hits);
        }
    }

    /** Answers one page (at most PAGE items) of the files, whose paths are taken from the mount's root folder. */
    private void page(Call c, File root, List<File> files) throws IOException {
        int from = c.param("pageToken").isEmpty() ? 0 : Integer.parseInt(c.param("pageToken"));
        List<Object> items = new ArrayList<>();
        for (File f : files.subList(Math.min(from, files.size()), Math.min(from + PAGE, files.size()))) {
            String path = f.getPath().substring(root.getPath().length()).replace(File.separatorChar, '/');
            items.add(map("mountId", c.param("mountId"), "itemId", path, "name", f.getName(), "path", path, "directory",
                    f.isDirectory(), "size", f.isDirectory() ? 0 : f.length(), "modifiedAt", f.lastModified(), "posterUrl", ""));
        }
        json(c, 200, map("items", items, "nextPageToken", from + PAGE < files.size() ? String.valueOf(from + PAGE) : ""));
    }

    // ---- AList

    private void alist(Call c, String op) throws IOException {
        if (op.startsWith("/d/")) {
            serve(c, file("drive/alist" + clean(op.substring(2))));
            return;
        }
        if (!op.equals("/api/auth/login") && !op.matches("/api/fs/(list|search|get)")) throw new Fail(404, "no such path");
        String text = c.body();
        Map<?, ?> body = text.trim().isEmpty() ? map() : (Map<?, ?>) Json.parse(text);
        Object data = null;
        if (op.equals("/api/auth/login")) {
            Object password = ((Map<?, ?>) read(c, "alist-users.json")).get(body.get("username"));
            if (password == null || !password.equals(body.get("password"))) {
                json(c, 200, map("code", 400, "message", "password is incorrect", "data", null));
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, (String) body.get("username"));
            data = map("token", token);
        } else if (!tokens.containsKey(String.valueOf(c.ex.getRequestHeaders().getFirst("Authorization")))) {
            json(c, 200, map("code", 401, "message", "token is invalidated", "data", null));
            return;
        } else {
            String path = clean(String.valueOf(body.containsKey("path") ? body.get("path") : body.get("parent")));
            File f = file("drive/alist" + path);
            if (!f.exists() || (!op.equals("/api/fs/get") && !f.isDirectory())) {
                json(c, 200, map("code", 500, "message", "object not found", "data", null));
                return;
            }
            List<Object> content = new ArrayList<>();
            if (op.equals("/api/fs/get")) {
                data = map("name", f.getName(), "size", f.length(), "is_dir", f.isDirectory(),
                        "raw_url", c.base + "/alist/d" + enc(path));
            } else if (op.equals("/api/fs/list")) {
                File[] kids = f.listFiles();
                Arrays.sort(kids);
                for (File k : kids) {
                    content.add(map("name", k.getName(), "size", k.isDirectory() ? 0 : k.length(), "is_dir", k.isDirectory(),
                            "modified", Instant.ofEpochMilli(k.lastModified()).toString(), "thumb", ""));
                }
            } else {
                List<File> hits = new ArrayList<>();
                find(f, String.valueOf(body.get("keywords")).toLowerCase(), hits);
                hits.sort(Comparator.comparing(File::getPath));
                for (File k : hits) {
                    String parent = path + k.getParent().substring(f.getPath().length()).replace(File.separatorChar, '/');
                    content.add(map("parent", parent.isEmpty() ? "/" : parent, "name", k.getName(), "is_dir",
                            k.isDirectory(), "size", k.isDirectory() ? 0 : k.length()));
                }
            }
            if (data == null) {
                int per = body.get("per_page") instanceof Long ? ((Long) body.get("per_page")).intValue() : 0;
                int pageNo = body.get("page") instanceof Long ? Math.max(1, ((Long) body.get("page")).intValue()) : 1;
                int from = per <= 0 ? 0 : Math.min((pageNo - 1) * per, content.size());
                data = map("content", content.subList(from, per <= 0 ? content.size() : Math.min(from + per, content.size())),
                        "total", content.size());
            }
        }
        json(c, 200, map("code", 200, "message", "success", "data", data));
    }

    // ---- files and answers

    /** A file under the data folder; paths that climb out of it are refused. */
    private File file(String rel) {
        if (("/" + rel + "/").contains("/../")) throw new Fail(404, "no such file");
        return new File(dir, rel);
    }

    /** Path without a trailing slash, "" for the root, else starting with "/". */
    private static String clean(String path) {
        path = path.replaceAll("/+$", "");
        return path.isEmpty() || path.startsWith("/") ? path : "/" + path;
    }

    private Object read(Call c, String rel) throws IOException {
        return Json.parse(new String(Files.readAllBytes(file(rel).toPath()), StandardCharsets.UTF_8).replace("{base}", c.base));
    }

    private void text(Call c, File f) throws IOException {
        if (!f.isFile()) throw new Fail(404, "no such file");
        String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{base}", c.base);
        send(c, 200, type(f.getName()), s.getBytes(StandardCharsets.UTF_8));
    }

    /** Serves a file, or the byte range the request asks for. */
    private void serve(Call c, File f) throws IOException {
        if (!f.isFile()) throw new Fail(404, "no such file");
        byte[] data = Files.readAllBytes(f.toPath());
        String range = c.ex.getRequestHeaders().getFirst("Range");
        c.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        // A Range header that names several ranges, or uses a unit other than bytes, gets the
        // whole file with status 200. HTTP lets a server ignore Range this way instead of sending
        // a multipart/byteranges answer.
        if (range == null || !range.startsWith("bytes=") || range.contains(",")) {
            send(c, 200, type(f.getName()), data);
            return;
        }
        String[] r = range.substring(6).split("-", 2);
        // A bound that does not parse throws, and handle turns that into a 400 answer, where HTTP
        // asks for 416 when a range is invalid. This covers a bound such as "x" in "bytes=x-", and
        // "bytes=5" with no dash, whose missing second part fails at r[1].
        int from = r[0].isEmpty() ? Math.max(0, data.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
        int to = r[0].isEmpty() || r[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(r[1]));
        if (from > to) {
            c.ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(c, 416, "text/plain", new byte[0]);
            return;
        }
        c.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        send(c, 206, type(f.getName()), Arrays.copyOfRange(data, from, to + 1));
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "txt": case "srt": return "text/plain; charset=utf-8";
            case "m3u": return "audio/x-mpegurl; charset=utf-8";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "ts": return "video/mp2t";
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            case "png": return "image/png";
            case "jar": return "application/java-archive";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    private void json(Call c, int code, Object body) throws IOException {
        send(c, code, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private void send(Call c, int code, String type, byte[] body) throws IOException {
        c.ex.getResponseHeaders().set("Content-Type", type);
        boolean head = c.ex.getRequestMethod().equals("HEAD");
        if (head) c.ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        c.ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) c.ex.getResponseBody().write(body);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String enc(String path) {
        StringBuilder b = new StringBuilder();
        for (String seg : path.split("/")) {
            if (!seg.isEmpty()) b.append('/').append(URLEncoder.encode(seg, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return b.toString();
    }
}
