// Stand-in for the app's API server (stubs/server): the server's in-memory state (members, tokens, codes, orders,
// speed sessions, stored reports and uploads) and the catalogue it loads from the data files in stubs/server/data.
package com.lanleza.saibo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final long TOKEN_TTL = 30L * 86400;
    static final long CODE_TTL = 300;

    final Path dataDir;
    final SecureRandom random = new SecureRandom();

    // catalogue, loaded from the data files ("{base}" replaced by the server's base URL)
    JsonObject config;
    JsonArray areas;
    JsonObject ads;
    final List<JsonObject> versions = new ArrayList<>();
    JsonObject products;
    JsonArray voucherTemplates;
    JsonObject web;
    final List<JsonObject> games = new ArrayList<>();
    /** game_zone_id -> zone with the defaults and its game's fields merged in */
    final Map<String, JsonObject> zones = new LinkedHashMap<>();
    final Map<String, JsonArray> lineSets = new HashMap<>();

    // state
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, String> oneTapPhones = new HashMap<>();
    final Map<String, String> oneTapKeys = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Set<String> closedLines = new HashSet<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<ApiServer.Upload> uploads = new ArrayList<>();
    private long memberSeq = 20000;
    private long orderSeq = 0;

    static final class Member {
        final String id;
        String phone = "", email = "", password = "", isMobileTime = "0", realName = "", idCard = "";
        long commonEnd, vipLeft, vipSince;
        boolean vipRunning;
        final Set<String> ignoredAds = new HashSet<>();
        final Map<String, JsonObject> vouchers = new LinkedHashMap<>();

        Member(String id) { this.id = id; }

        long left(long now) { return Math.max(0, commonEnd - now); }

        long vipLeft(long now) { return vipRunning ? Math.max(0, vipLeft - (now - vipSince)) : vipLeft; }

        void pauseVip(long now) {
            vipLeft = vipLeft(now);
            vipRunning = false;
        }

        void openVip(long now) {
            vipLeft = vipLeft(now);
            vipSince = now;
            vipRunning = true;
        }

        boolean hasTime(long now) { return left(now) > 0 || (vipRunning && vipLeft(now) > 0); }
    }

    static final class Token {
        final String memberId;
        long expires;

        Token(String memberId, long expires) {
            this.memberId = memberId;
            this.expires = expires;
        }
    }

    static final class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static final class Order {
        String tradeNo, memberId, productId, productName, productTimes, productType, payType, money, couponId,
                createTime, paymentId = "";
        boolean paid;
    }

    static final class Session {
        String memberId, zoneId, lineId, mode, account, netflow = "", speedTimes = "", stopReason = "";
        long started, lastPing;
        boolean active = true;
    }

    Store(Path dataDir, String base) {
        this.dataDir = dataDir;
        config = load("config.json", base).getAsJsonObject();
        areas = load("areas.json", base).getAsJsonArray();
        ads = load("ads.json", base).getAsJsonObject();
        for (JsonElement e : load("version.json", base).getAsJsonArray()) versions.add(e.getAsJsonObject());
        products = load("products.json", base).getAsJsonObject();
        voucherTemplates = load("vouchers.json", base).getAsJsonArray();
        web = load("web.json", base).getAsJsonObject();
        JsonObject catalogue = load("games.json", base).getAsJsonObject();
        JsonObject defaults = catalogue.getAsJsonObject("zone_defaults");
        for (Map.Entry<String, JsonElement> e : catalogue.getAsJsonObject("line_sets").entrySet()) {
            lineSets.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        for (JsonElement ge : catalogue.getAsJsonArray("games")) {
            JsonObject game = ge.getAsJsonObject();
            String id = game.get("game_id").getAsString();
            for (String kind : new String[]{"short", "mid", "big"}) {
                if (!game.has(kind + "_img")) game.addProperty(kind + "_img", base + "/files/img/game_" + id + "_" + kind + ".png");
            }
            if (!game.has("background_img")) game.addProperty("background_img", base + "/files/img/game_" + id + "_bg.png");
            games.add(game);
            for (JsonElement ze : game.getAsJsonArray("zones")) {
                JsonObject zone = defaults.deepCopy();
                for (Map.Entry<String, JsonElement> f : game.entrySet()) {
                    if (!f.getKey().equals("zones")) zone.add(f.getKey(), f.getValue());
                }
                for (Map.Entry<String, JsonElement> f : ze.getAsJsonObject().entrySet()) zone.add(f.getKey(), f.getValue());
                JsonArray tags = new JsonArray();
                tags.addAll(game.getAsJsonArray("tags"));
                if (ze.getAsJsonObject().has("tags")) tags.addAll(ze.getAsJsonObject().getAsJsonArray("tags"));
                zone.add("tag_list", tags);
                zones.put(zone.get("game_zone_id").getAsString(), zone);
            }
        }
        long now = now();
        for (JsonElement me : load("members.json", base).getAsJsonArray()) {
            JsonObject o = me.getAsJsonObject();
            Member m = new Member(o.get("member_id").getAsString());
            m.phone = str(o, "phone");
            m.email = str(o, "email").toLowerCase();
            m.password = str(o, "password");
            m.isMobileTime = o.has("is_mobile_time") ? str(o, "is_mobile_time") : "0";
            m.commonEnd = o.has("common_seconds") && o.get("common_seconds").getAsLong() > 0 ? now + o.get("common_seconds").getAsLong() : 0;
            m.vipLeft = o.has("vip_seconds") ? o.get("vip_seconds").getAsLong() : 0;
            m.vipRunning = o.has("vip_running") && o.get("vip_running").getAsBoolean();
            m.vipSince = now;
            addMember(m);
        }
    }

    /** Reads a data file, puts the server's base URL in place of "{base}" and parses it (comments allowed). */
    private JsonElement load(String name, String base) {
        try {
            String text = new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{base}", base));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data file " + dataDir.resolve(name), e);
        }
    }

    /** The data folder: system property saibo.server.data, else stubs/server/data seen from the working directory. */
    static Path findDataDir() {
        String prop = System.getProperty("saibo.server.data");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        for (String c : new String[]{"stubs/server/data", "data", "../stubs/server/data", "../../stubs/server/data"}) {
            if (Files.isRegularFile(Paths.get(c, "games.json"))) return Paths.get(c);
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dsaibo.server.data=<dir>");
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    void addMember(Member m) {
        members.put(m.id, m);
        long now = now();
        for (JsonElement te : voucherTemplates) {
            JsonObject t = te.getAsJsonObject();
            String owner = str(t, "member_id");
            if (!owner.equals("*") && !owner.equals(m.id)) continue;
            JsonObject v = t.deepCopy();
            v.remove("days");
            v.addProperty("member_id", m.id);
            v.addProperty("expire_time", now + (t.has("days") ? t.get("days").getAsLong() : 30) * 86400);
            String date = ApiServer.date(now);
            v.addProperty("create_time", date);
            v.addProperty("start_time", date);
            v.addProperty("update_time", date);
            v.addProperty("status", "0");
            m.vouchers.put(str(v, "id"), v);
        }
    }

    Member newMember(String phone, String email) {
        Member m = new Member(String.valueOf(++memberSeq));
        m.phone = phone;
        m.email = email.toLowerCase();
        addMember(m);
        return m;
    }

    Member byPhone(String phone) {
        for (Member m : members.values()) if (!m.phone.isEmpty() && m.phone.equals(phone)) return m;
        return null;
    }

    Member byEmail(String email) {
        for (Member m : members.values()) if (!m.email.isEmpty() && m.email.equalsIgnoreCase(email)) return m;
        return null;
    }

    String newToken(Member m) {
        String token = hex(16);
        tokens.put(token, new Token(m.id, now() + TOKEN_TTL));
        return token;
    }

    String newTradeNo() {
        return "SB" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + String.format("%04d", ++orderSeq);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Marks an unpaid order paid and credits the product's time to its member (and uses up its voucher). */
    boolean markPaid(String tradeNo) {
        Order o = orders.get(tradeNo);
        if (o == null) return false;
        if (o.paid) return true;
        o.paid = true;
        o.paymentId = "PAY" + tradeNo.substring(2);
        Member m = members.get(o.memberId);
        long now = now();
        long seconds = Long.parseLong(o.productTimes) * 86400;
        if (o.productType.equals("4") || o.productType.equals("8")) {
            long left = m.vipLeft(now);
            m.vipSince = now;
            m.vipLeft = left + seconds;
        } else {
            m.commonEnd = Math.max(now, m.commonEnd) + seconds;
        }
        JsonObject v = m.vouchers.get(o.couponId);
        if (v != null) v.addProperty("status", "1");
        return true;
    }

    void record(String kind, String memberId, Map<String, String> params) {
        JsonObject r = new JsonObject();
        r.addProperty("kind", kind);
        r.addProperty("member_id", memberId == null ? "" : memberId);
        r.addProperty("time", now());
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getKey().equals("sign") && !e.getKey().equals("token")) r.addProperty(e.getKey(), e.getValue());
        }
        reports.add(r);
    }
}
