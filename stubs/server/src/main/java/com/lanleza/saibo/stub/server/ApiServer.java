// Stand-in for the app's API server (the backend behind http/ApiService1), built on the JDK's com.sun.net.httpserver.
// It answers the signed form POSTs under /mapi/ with the {code, message, data} envelope in plain JSON, serves the
// files (/files/..., images, APKs, ACL rules, pay QR codes) and simple web pages (/web/...) its data points at, and
// holds its state in memory, seeded from stubs/server/data. Runs inside tests (new ApiServer(0).start()) or alone
// (main, port argument). Orders are paid only through markOrderPaid (or /admin/markPaid from this machine).
package com.lanleza.saibo.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

public class ApiServer {
    /** Endpoints that need a valid token (100139/100140 otherwise, which the app treats as a forced logout). */
    static final Set<String> TOKEN = new HashSet<>(Arrays.asList(
            "/mapi/member/checkAuth", "/mapi/server/checkLine", "/mapi/member/extendToken", "/mapi/member/vouchers",
            "/mapi/server/getLines", "/mapi/ad/getPopad", "/mapi/member/getUserInfo", "/mapi/ad/ignore",
            "/mapi/member/logout", "/mapi/member/orderList", "/mapi/product/trigger", "/mapi/order/pay",
            "/mapi/member/pingLink", "/mapi/order/query", "/mapi/member/setPassword", "/mapi/server/start",
            "/mapi/server/endUp", "/mapi/member/realNameAuth"));
    /** Reports that take a token when the user is logged in and are accepted without one. */
    static final Set<String> TOKEN_OPTIONAL = new HashSet<>(Arrays.asList(
            "/mapi/report/addGameReport", "/mapi/report/errorLog", "/mapi/report/gameSignMd5ErrorLog",
            "/mapi/report/errorLogUpload", "/mapi/game/gameDownload"));

    private final int requestedPort;
    private final Path dataDir;
    private HttpServer http;
    private ExecutorService pool;
    private Store store;
    private Api api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** A stored file upload (errorLogUpload, addGameReport's image part). */
    public static final class Upload {
        public final String saveName, fileName, memberId;
        public final byte[] data;

        Upload(String saveName, String fileName, byte[] data, String memberId) {
            this.saveName = saveName;
            this.fileName = fileName;
            this.data = data;
            this.memberId = memberId;
        }
    }

    public ApiServer(int port) {
        this(port, Store.findDataDir());
    }

    public ApiServer(int port, Path dataDir) {
        this.requestedPort = port;
        this.dataDir = dataDir;
    }

    /** Binds 127.0.0.1 (port 0 = any free port) and loads the data files. */
    public synchronized ApiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        store = new Store(dataDir, baseUrl());
        api = new Api(this, store);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + baseUrl() + " (data " + dataDir.toAbsolutePath() + ")");
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public static void main(String[] args) throws IOException {
        new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
    }

    // ---- calls for tests (the server's own API; also under /admin/ from this machine)

    /** The last verification code sent to a phone number or e-mail address (null if none). */
    public String lastCode(String objects) {
        synchronized (store) { return store.lastCodes.get(objects.trim().toLowerCase(Locale.ROOT)); }
    }

    /** Marks an order paid and credits its time; false if there is no such order. */
    public boolean markOrderPaid(String tradeNo) {
        synchronized (store) {
            boolean paid = store.markPaid(tradeNo);
            if (paid) log("order " + tradeNo + " marked paid");
            return paid;
        }
    }

    /** The number of the most recently created order (null if none). */
    public String lastTradeNo() {
        synchronized (store) {
            String last = null;
            for (String t : store.orders.keySet()) last = t;
            return last;
        }
    }

    /** Closes a line: it leaves getLines and every session on it gets 100118 at its next pingLink. */
    public void closeLine(String lineId) {
        synchronized (store) { store.closedLines.add(lineId); }
    }

    /** Lets getPhone answer this phone number for the one-tap token (mob_token) the sign-in stand-in hands out. */
    public void setOneTapPhone(String mobToken, String phone) {
        synchronized (store) { store.oneTapPhones.put(mobToken, phone); }
    }

    /** Changes one getConfig field (e.g. android_is_check_auth, ip_is_overseas). */
    public void setConfig(String key, String value) {
        synchronized (store) { store.config.addProperty(key, value); }
    }

    /** Publishes a release for /mapi/version/check (type "0" optional, else forced). */
    public void publishVersion(String versionCode, String versionName, String type, String content) {
        JsonObject v = new JsonObject();
        v.addProperty("version_name", versionName);
        v.addProperty("version_code", versionCode);
        v.addProperty("file_url", baseUrl() + "/files/apk/saibo_" + versionName + ".apk");
        v.addProperty("type", type);
        v.addProperty("content", content);
        v.addProperty("is_overseas", "0");
        synchronized (store) { store.versions.add(v); }
    }

    /** Stored reports (install, click, errorLog, gameSignMd5Log, addGameReport, gameDownload, endUp ...), oldest first. */
    public List<JsonObject> reports() {
        synchronized (store) { return new ArrayList<>(store.reports); }
    }

    /** Speed sessions as (zone, line, mode, active), oldest first. */
    public List<List<String>> sessions() {
        synchronized (store) {
            List<List<String>> out = new ArrayList<>();
            for (Store.Session x : store.sessions.values()) {
                out.add(List.of(String.valueOf(x.zoneId), String.valueOf(x.lineId), String.valueOf(x.mode), String.valueOf(x.active)));
            }
            return out;
        }
    }

    public List<Upload> uploads() {
        synchronized (store) { return new ArrayList<>(store.uploads); }
    }

    // ---- HTTP

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/mapi/")) mapi(ex, path);
            else if (path.startsWith("/web/")) web(ex, path.substring(5));
            else if (path.startsWith("/admin/")) admin(ex, path.substring(7));
            else file(ex, path);
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private void mapi(HttpExchange ex, String path) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        List<Upload> parts = new ArrayList<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        else if (type.startsWith("multipart/")) parts = multipart(body, ex.getRequestHeaders().getFirst("Content-Type"));

        Api.Reply reply;
        if (!ex.getRequestMethod().equals("POST")) {
            reply = Api.err(405, "请使用POST");
        } else {
            Map<String, String> signed = new LinkedHashMap<>(p);
            signed.remove("sign");
            if (path.equals("/mapi/member/checkCaptcha")) signed.remove("debug");
            if (!sign(signed).equals(p.get("sign"))) {
                reply = Api.err(100001, "签名错误");
            } else {
                synchronized (store) {
                    reply = null;
                    Store.Member member = null;
                    String token = p.getOrDefault("token", "");
                    if (TOKEN.contains(path) || (TOKEN_OPTIONAL.contains(path) && !token.isEmpty())) {
                        Store.Token t = store.tokens.get(token);
                        if (t == null || !store.members.containsKey(t.memberId)) reply = Api.err(100139, "登录已失效，请重新登录");
                        else if (t.expires < Store.now()) reply = Api.err(100140, "登录已过期，请重新登录");
                        else member = store.members.get(t.memberId);
                    }
                    if (reply == null) reply = api.handle(path, p, member, parts);
                    if (reply == null) reply = Api.err(404, "接口不存在");
                }
            }
        }
        log(ex.getRequestMethod() + " " + path + " -> " + reply.code + " " + reply.message);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", reply.code);
        envelope.put("message", reply.message);
        envelope.put("data", reply.data);
        send(ex, reply.code == 404 ? 404 : 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** The app's request signature (GetReqSignUtil's rule): sorted keys, empty values left out, [ ] stripped,
     *  values URL-encoded then lower-cased, joined by &, the licence code appended, MD5 in lower-case hex. */
    public static String sign(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            if (value == null || value.isEmpty()) continue;
            value = value.replaceAll("\\[", "").replaceAll("\\]", "");
            try {
                sb.append(key).append('=').append(URLEncoder.encode(value, "UTF-8").toLowerCase(Locale.ROOT)).append('&');
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        if (sb.length() > 0) sb.setLength(sb.length() - 1);
        sb.append("YOUR_LICENCE_CODE");
        return md5(sb.toString());
    }

    private void web(HttpExchange ex, String name) throws IOException {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String title, text;
        if (name.equals("pay") || name.equals("paypal")) {
            Store.Order o;
            synchronized (store) { o = store.orders.get(q.getOrDefault("trade_order_no", "")); }
            if (o == null) {
                send(ex, 404, "text/html; charset=utf-8", page("订单不存在", "没有这个订单。").getBytes(StandardCharsets.UTF_8));
                return;
            }
            title = name.equals("paypal") ? "PayPal" : "扫码支付";
            text = "订单 " + o.tradeNo + "：" + o.productName + "，金额 " + o.money + (o.payType.equals("7") ? " USD" : " 元")
                    + "。状态：" + (o.paid ? "已支付" : "未支付") + "。";
        } else {
            JsonObject entry;
            synchronized (store) { entry = store.web.has(name) ? store.web.getAsJsonObject(name) : null; }
            if (entry == null && !ex.getRequestURI().getPath().startsWith("/web/")) {
                entry = new JsonObject();
                entry.addProperty("title", "文档");
                entry.addProperty("body", ex.getRequestURI().getPath());
            }
            if (entry == null) {
                send(ex, 404, "text/html; charset=utf-8", page("页面不存在", name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            title = Store.str(entry, "title");
            text = Store.str(entry, "body");
        }
        send(ex, 200, "text/html; charset=utf-8", page(title, text).getBytes(StandardCharsets.UTF_8));
    }

    private static String page(String title, String text) {
        String t = html(title);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + t + "</title></head><body><h1>" + t + "</h1><p>" + html(text) + "</p></body></html>";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void admin(HttpExchange ex, String what) throws IOException {
        if (!ex.getRemoteAddress().getAddress().isLoopbackAddress()) {
            send(ex, 403, "text/plain", "forbidden".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        Object result;
        switch (what) {
            case "markPaid": result = markOrderPaid(q.getOrDefault("trade_order_no", "")); break;
            case "lastCode": result = lastCode(q.getOrDefault("objects", "")); break;
            case "lastTradeNo": result = lastTradeNo(); break;
            case "closeLine": closeLine(q.getOrDefault("line_id", "")); result = true; break;
            default:
                send(ex, 404, "text/plain", "unknown".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(Collections.singletonMap("result", result)).getBytes(StandardCharsets.UTF_8));
    }

    /** Files the data points at: data/files/<path> (or the same file name anywhere under data/files); pay QR codes;
     *  any other *.apk / image name gets generated content, any other *.html a simple page (web.json entry of that name,
     *  else a plain one). Range requests are answered (download resume). */
    private void file(HttpExchange ex, String path) throws IOException {
        if (path.equals("/")) {
            send(ex, 200, "text/plain; charset=utf-8", "api stand-in".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String rel = path.startsWith("/files/") ? path.substring(7) : path.substring(1);
        String name = rel.substring(rel.lastIndexOf('/') + 1);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        byte[] data = null;
        if (rel.startsWith("qr/") && ext.equals("png")) {
            String tradeNo = name.substring(0, name.length() - 4);
            boolean known;
            synchronized (store) { known = store.orders.containsKey(tradeNo); }
            if (known) data = qr(baseUrl() + "/web/pay?trade_order_no=" + tradeNo);
        } else {
            Path files = dataDir.resolve("files").normalize();
            Path f = files.resolve(rel).normalize();
            if (!f.startsWith(files) || !Files.isRegularFile(f)) {
                f = null;
                if (Files.isDirectory(files)) {
                    try (Stream<Path> all = Files.walk(files)) {
                        f = all.filter(x -> x.getFileName().toString().equals(name) && Files.isRegularFile(x)).findFirst().orElse(null);
                    }
                }
            }
            if (f != null) data = Files.readAllBytes(f);
            else if (ext.equals("apk") || ext.equals("xapk") || ext.equals("apks")) data = generatedApk(name);
            else if (ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("webp")) data = image(name);
            else if (ext.equals("html") || ext.equals("htm")) {
                web(ex, name.substring(0, name.lastIndexOf('.')));
                return;
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ctype = ext.equals("apk") ? "application/vnd.android.package-archive"
                : ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("webp") ? "image/png"
                : ext.equals("json") ? "application/json; charset=utf-8"
                : ext.equals("acl") || ext.equals("txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches()) {
            long from = Long.parseLong(m.group(1));
            long to = m.group(2).isEmpty() ? data.length - 1 : Math.min(Long.parseLong(m.group(2)), data.length - 1);
            if (from >= data.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(ex, 416, ctype, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            send(ex, 206, ctype, Arrays.copyOfRange(data, (int) from, (int) to + 1));
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, 200, ctype, data);
    }

    /** Stand-in package bytes (not an installable APK): 256 KB, the same for the same name. */
    private static byte[] generatedApk(String name) {
        byte[] b = new byte[256 * 1024];
        new Random(name.hashCode()).nextBytes(b);
        b[0] = 'P';
        b[1] = 'K';
        return b;
    }

    /** A plain square in a colour taken from the name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] qr(String content) throws IOException {
        try {
            BitMatrix bits = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < bits.getHeight(); y++) {
                for (int x = 0; x < bits.getWidth(); x++) img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    // ---- helpers

    void log(String message) {
        System.out.println("[api-server] " + message);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> form(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    static List<Upload> multipart(byte[] body, String contentType) {
        List<Upload> out = new ArrayList<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return out;
        byte[] delim = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            start += 2;
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(data, delim, headerEnd + 4);
            if (next < 0) break;
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            Matcher n = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(headers);
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            out.add(new Upload(n.find() ? n.group(1) : "", f.find() ? f.group(1) : "",
                    Arrays.copyOfRange(data, headerEnd + 4, next), ""));
            pos = next;
        }
        return out;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(seconds * 1000));
    }
}
