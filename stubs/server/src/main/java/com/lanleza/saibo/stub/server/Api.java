// Stand-in for the app's API server (stubs/server): what each /mapi/... endpoint of http/ApiService1 does, on the
// in-memory Store. Answers are built with the field names of the app's beans (com.lanleza.saibo.bean.*).
package com.lanleza.saibo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {
    // Bean fields, with the client-side defaults Gson would otherwise leave at 0 (:i8 = int 8, :f float, :b boolean); downloadStatus is
    // client-only: Gson leaves it 0 (not downloaded), which is what the app reads
    static final String SIG = "alias_en_name,alias_name,en_name,en_server_name,free_end_time,free_start_time,game_id,"
            + "game_zone_id,is_download,name,server_id,server_name,short_img,tags,download_url,process,process_prefix,"
            + "game_version,progress:f,downloadStatus:i,is_update1:b";
    static final String CHILD = "en_server_name,game_zone_id,is_default,is_download,server_id,server_name,download_url,"
            + "process,process_prefix,game_version,progress:f,downloadStatus:i,checked:b,is_update1:b";
    static final String ZONE = "en_server_name,game_zone_id,is_del,is_update,server_id,server_name,progress:f,is_download,"
            + "download_url,process,process_prefix,game_version,downloadStatus:i,checked:b,is_update1:b";
    static final String DETAIL = "acl_md5,acl_url,alias_en_name,alias_name,background_img,big_img,check_outer_skin_sign,"
            + "download_url,en_game_introduce,en_name,en_server_name,free_end_time,free_start_time,game_id,game_introduce,"
            + "game_zone_id,is_pn_agent,is_report_sign_md5,local_run_type,mid_img,modes,name,person_mode:i,process,"
            + "process_prefix,register_url,route_md5,route_url,server_id,server_name,short_img,support_google,tags,"
            + "video_url,limit_speed,limit_speed_times,is_web_login";
    static final String LINE = "area_id,entrance_id,dedicated_id,entrance_ip,export_id,is_black,is_default,is_shunt,line_id,"
            + "name,password,ping,z_ping,line_ping,port:i,username,checked:b";
    static final String PRODUCT = "a_price:f,activity_marker,avg_price,discount,id,listorder,mb_click_img_url,"
            + "mb_normal_img_url,mb_suspend_img_url,name,o_price,on_sale,times,type,descVisable:i8,selected:b";
    static final String VOUCHER = "coupon_id,create_time,en_name,en_rules,en_threshold,en_value,expire_time:l,id,member_id,"
            + "name,product_ids,rules,start_time,status,threshold,type,update_time,value,checked:b,discount_enable:b";

    private final ApiServer server;
    private final Store s;

    Api(ApiServer server, Store store) {
        this.server = server;
        this.s = store;
    }

    /** One answer: the {code, message, data} envelope. */
    static final class Reply {
        final int code;
        final String message;
        final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    static Reply ok(Object data) { return new Reply(100100, "成功", data); }

    static Reply ok() { return new Reply(100100, "成功", ""); }

    static Reply err(int code, String message) { return new Reply(code, message, ""); }

    /** An empty list: ApiResponse1.data() turns it into its "empty" error 100300. */
    static Reply empty() { return new Reply(100100, "暂无数据", ""); }

    static Reply list(JsonArray a) { return a.size() == 0 ? empty() : ok(a); }

    /** Runs one endpoint; the member is null on endpoints without a token. */
    Reply handle(String path, Map<String, String> p, Store.Member m, List<ApiServer.Upload> parts) {
        long now = Store.now();
        switch (path) {
            case "/mapi/config/getConfig": return ok(s.config.deepCopy());
            case "/mapi/server/getAreaList": return ok(s.areas.deepCopy());
            case "/mapi/ad/adList": return list(s.ads.getAsJsonArray("banners").deepCopy());
            case "/mapi/ad/getPopad": {
                JsonArray out = new JsonArray();
                for (JsonElement e : s.ads.getAsJsonArray("popads")) {
                    if (!m.ignoredAds.contains(Store.str(e.getAsJsonObject(), "id"))) out.add(e.deepCopy());
                }
                return list(out);
            }
            case "/mapi/ad/ignore":
                for (String id : p.getOrDefault("ad_id", "").split(",")) if (!id.trim().isEmpty()) m.ignoredAds.add(id.trim());
                return ok();
            case "/mapi/version/check": {
                JsonObject newest = null;
                for (JsonObject v : s.versions) {
                    if (newest == null || Integer.parseInt(Store.str(v, "version_code")) > Integer.parseInt(Store.str(newest, "version_code"))) newest = v;
                }
                return ok(newest.deepCopy());
            }
            case "/mapi/channel/install": case "/mapi/report/click": case "/mapi/report/errorLog":
            case "/mapi/report/gameSignMd5Log": case "/mapi/report/gameSignMd5ErrorLog": case "/mapi/game/gameDownload":
                s.record(path.substring(path.lastIndexOf('/') + 1), m == null ? null : m.id, p);
                return ok();
            case "/mapi/report/addGameReport":
                if (p.getOrDefault("game_name", "").isEmpty() || p.getOrDefault("process", "").isEmpty()) return err(100002, "参数错误");
                s.record("addGameReport", m == null ? null : m.id, p);
                for (ApiServer.Upload u : parts) s.uploads.add(new ApiServer.Upload("addGameReport", u.fileName, u.data, m == null ? "" : m.id));
                return ok();
            case "/mapi/report/errorLogUpload": {
                ApiServer.Upload log = null;
                for (ApiServer.Upload u : parts) if (u.saveName.equals("log")) log = u;
                if (log == null) return err(100002, "缺少日志文件");
                s.uploads.add(new ApiServer.Upload(p.getOrDefault("save_name", ""), log.fileName, log.data, m == null ? "" : m.id));
                return ok();
            }

            // ---- members
            case "/mapi/member/checkCaptcha":
                return p.getOrDefault("ticket", "").isEmpty() || p.getOrDefault("randstr", "").isEmpty() ? err(100104, "验证失败") : ok();
            case "/mapi/member/sendCode": return sendCode(p, now);
            case "/mapi/member/login": return login(p, now);
            case "/mapi/member/getPhone": {
                String phone = s.oneTapPhones.get(p.getOrDefault("mob_token", ""));
                JsonObject info = new JsonObject();
                info.addProperty("isValid", phone == null ? "0" : "1");
                info.addProperty("phone", phone == null ? "" : phone);
                String key = phone == null ? "" : s.hex(8);
                if (phone != null) s.oneTapKeys.put(phone, key);
                info.addProperty("phone_key", key);
                return ok(info);
            }
            case "/mapi/member/getUserInfo": return ok(userInfo(m, now));
            case "/mapi/member/setPassword": {
                String pw = p.getOrDefault("password", "");
                if (pw.length() < 6 || pw.length() > 20) return err(100105, "密码长度需为6-20位");
                m.password = pw;
                return ok();
            }
            case "/mapi/member/logout":
                s.tokens.values().removeIf(t -> t.memberId.equals(m.id));
                return ok();
            case "/mapi/member/extendToken":
                s.tokens.get(p.get("token")).expires = now + Store.TOKEN_TTL;
                return ok();
            case "/mapi/member/checkAuth": {
                if (!s.zones.containsKey(p.getOrDefault("game_zone_id", ""))) return err(100113, "游戏不存在");
                String mode = Store.str(s.config, "android_is_check_auth");
                if (!m.idCard.isEmpty()) return ok();
                switch (mode) {
                    case "1": return err(100215, "根据相关政策，加速前需完成实名认证，您也可以暂不认证。");
                    case "2": return err(100216, "根据相关政策，加速前需完成实名认证。");
                    case "3": return err(100217, "根据相关政策，未完成实名认证的账号暂不能加速。");
                    default: return ok();
                }
            }
            case "/mapi/member/realNameAuth": {
                String name = p.getOrDefault("really_name", "").trim();
                String id = p.getOrDefault("id_card", "").trim().toUpperCase(Locale.ROOT);
                if (!name.matches("[\\p{IsHan}A-Za-z·]{2,30}")) return err(100218, "姓名格式不正确");
                if (!validIdCard(id)) return err(100219, "身份证号码格式不正确");
                m.realName = name;
                m.idCard = id;
                return ok();
            }
            case "/mapi/member/vouchers": {
                JsonArray out = new JsonArray();
                for (JsonObject v : m.vouchers.values()) if (Store.str(v, "status").equals("0")) out.add(pick(v, VOUCHER));
                return list(out);
            }
            case "/mapi/member/orderList": {
                JsonArray out = new JsonArray();
                List<Store.Order> all = new ArrayList<>(s.orders.values());
                for (int i = all.size() - 1; i >= 0; i--) {
                    Store.Order o = all.get(i);
                    if (!o.paid || !o.memberId.equals(m.id)) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("coin_type", o.payType.equals("7") ? "2" : "1");
                    item.addProperty("create_time", o.createTime);
                    item.addProperty("pay_amount", o.money);
                    item.addProperty("pay_type", o.payType);
                    item.addProperty("payment_id", o.paymentId);
                    item.addProperty("product_name", o.productName);
                    item.addProperty("product_times", o.productTimes);
                    item.addProperty("trade_order_no", o.tradeNo);
                    out.add(item);
                }
                return list(out);
            }
            case "/mapi/product/trigger": {
                String action = p.getOrDefault("action", "");
                if (m.vipLeft(now) <= 0) return err(100120, "暂无可暂停的会员时长");
                if (action.equals("stop") || action.equals("0")) m.pauseVip(now);
                else if (action.equals("open") || action.equals("1")) m.openVip(now);
                else return err(100002, "参数错误");
                return new Reply(100100, "操作成功", "");
            }
            case "/mapi/member/pingLink": return pingLink(p, m, now);

            // ---- games
            case "/mapi/game/gameList": case "/mapi/game/gameMultipleList": {
                int size = num(p.get("page_size")), page = num(p.get("page_index"));
                if (size <= 0 || page <= 0) return err(100002, "参数错误");
                boolean multi = path.endsWith("MultipleList");
                JsonArray all = multi ? multiList(p.getOrDefault("game_tag", "")) : singleList(p.getOrDefault("game_tag", ""), null);
                JsonArray out = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
                return list(out);
            }
            case "/mapi/game/searchGameList": {
                String kw = p.getOrDefault("keywords", "").trim();
                return kw.isEmpty() ? empty() : list(singleList(p.getOrDefault("game_tag", ""), kw));
            }
            case "/mapi/game/getGamesByName": return gamesByName(p.getOrDefault("game_names", ""));
            case "/mapi/game/getGameInfo": {
                JsonObject zone = s.zones.get(p.getOrDefault("game_zone_id", ""));
                return zone == null ? err(100113, "游戏不存在") : ok(pick(sig(zone), DETAIL));
            }

            // ---- lines and speed sessions
            case "/mapi/server/getLines": {
                JsonObject zone = s.zones.get(p.getOrDefault("game_zone_id", ""));
                if (zone == null) return err(100113, "游戏不存在");
                Map<String, String> pings = new java.util.HashMap<>();
                try {
                    String json = new String(Base64.getMimeDecoder().decode(p.getOrDefault("ping_info", "")), StandardCharsets.UTF_8);
                    for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                        Matcher v = Pattern.compile("\\d+(\\.\\d+)?").matcher(Store.str(e.getAsJsonObject(), "ping"));
                        if (v.find()) pings.put(Store.str(e.getAsJsonObject(), "id"), v.group());
                    }
                } catch (RuntimeException ignored) {
                    // no usable ping report: lines answer without measured ping
                }
                JsonArray lines = new JsonArray();
                for (JsonElement e : s.lineSets.get(Store.str(zone, "lines"))) {
                    JsonObject line = e.getAsJsonObject().deepCopy();
                    if (s.closedLines.contains(Store.str(line, "line_id"))) continue;
                    fillLine(line, m, pings.get(Store.str(line, "area_id")));
                    lines.add(pick(line, LINE));
                }
                JsonObject out = new JsonObject();
                out.add("line_list", lines);
                return ok(out);
            }
            case "/mapi/server/checkLine": {
                JsonObject line = findLine(p.getOrDefault("game_zone_id", ""), p.getOrDefault("line_id", ""));
                if (line == null || s.closedLines.contains(p.get("line_id"))) return err(100118, "线路已关闭");
                fillLine(line, m, null);
                return ok(pick(line, "line_id,password,port,username"));
            }
            case "/mapi/server/start": {
                String zoneId = p.getOrDefault("game_zone_id", ""), lineId = p.getOrDefault("line_id", "");
                if (findLine(zoneId, lineId) == null) return err(100113, "线路不存在");
                if (s.closedLines.contains(lineId)) return err(100118, "线路已关闭");
                if (!m.hasTime(now) && !free(s.zones.get(zoneId), now)) return err(100208, "会员时长不足，请充值后再加速");
                Store.Session session = session(m, zoneId, lineId, p, now);
                session.started = now;
                return ok();
            }
            case "/mapi/server/endUp": {
                List<String> ids = java.util.Arrays.asList(p.getOrDefault("line_id", "").split(","));
                for (Store.Session x : s.sessions.values()) {
                    if (x.active && x.memberId.equals(m.id) && (ids.contains(x.lineId) || x.zoneId.equals(p.getOrDefault("game_zone_id", "")))) {
                        x.active = false;
                        x.stopReason = p.getOrDefault("stop_reason", "");
                    }
                }
                s.record("endUp", m.id, p);
                return ok();
            }

            // ---- recharge
            case "/mapi/product/getProductList": {
                JsonObject out = new JsonObject();
                out.add("exchange_rate", s.products.get("exchange_rate"));
                JsonArray list = new JsonArray();
                for (JsonElement e : s.products.getAsJsonArray("list")) list.add(pick(e.getAsJsonObject(), PRODUCT));
                out.add("list", list);
                return ok(out);
            }
            case "/mapi/order/pay": return pay(p, m, now);
            case "/mapi/order/query": {
                Store.Order o = s.orders.get(p.getOrDefault("trade_order_no", ""));
                if (o == null || !o.memberId.equals(m.id)) return err(100112, "订单不存在");
                JsonObject out = new JsonObject();
                out.addProperty("trade_state", o.paid ? "SUCCESS" : "NOTPAY");
                out.addProperty("return_msg", o.paid ? "" : "订单未支付");
                return ok(out);
            }
            default: return null;
        }
    }

    private Reply sendCode(Map<String, String> p, long now) {
        String objects = p.getOrDefault("objects", "").trim(), type = p.getOrDefault("type", "");
        String area = p.getOrDefault("areacode", "");
        if (type.equals("11")) {
            boolean cn = area.isEmpty() || area.equals("86");
            if (!objects.matches(cn ? "1\\d{10}" : "\\d{4,15}")) return err(100101, "手机号码格式不正确");
        } else if (type.equals("12")) {
            if (!objects.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err(100101, "邮箱格式不正确");
        } else {
            return err(100002, "参数错误");
        }
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.codes.put(objects.toLowerCase(Locale.ROOT), new Store.Code(code, now + Store.CODE_TTL));
        s.lastCodes.put(objects.toLowerCase(Locale.ROOT), code);
        server.log("sendCode " + objects + " code " + code);
        return new Reply(100100, "验证码已经发送成功", "");
    }

    private Reply login(Map<String, String> p, long now) {
        String objects = p.getOrDefault("objects", "").trim(), type = p.getOrDefault("type", "");
        Store.Member m;
        switch (type) {
            case "2": case "4": {
                m = type.equals("2") ? s.byPhone(objects) : s.byEmail(objects);
                if (m == null || m.password.isEmpty() || !m.password.equals(p.getOrDefault("password", ""))) return err(100111, "账号或密码错误");
                break;
            }
            case "11": case "12": {
                Store.Code c = s.codes.get(objects.toLowerCase(Locale.ROOT));
                if (c == null || c.expires < now || !c.code.equals(p.getOrDefault("code", ""))) return err(100110, "验证码错误或已过期");
                s.codes.remove(objects.toLowerCase(Locale.ROOT));
                m = type.equals("11") ? s.byPhone(objects) : s.byEmail(objects);
                if (m == null) m = type.equals("11") ? s.newMember(objects, "") : s.newMember("", objects);
                break;
            }
            case "16": {
                String key = s.oneTapKeys.get(objects);
                if (key == null || !key.equals(p.getOrDefault("phone_key", ""))) return err(100114, "一键登录已失效，请使用其他方式登录");
                s.oneTapKeys.remove(objects);
                m = s.byPhone(objects);
                if (m == null) m = s.newMember(objects, "");
                break;
            }
            default: return err(100002, "参数错误");
        }
        JsonObject out = new JsonObject();
        out.addProperty("token", s.newToken(m));
        out.addProperty("member_id", m.id);
        return ok(out);
    }

    static JsonObject userInfo(Store.Member m, long now) {
        JsonObject u = new JsonObject();
        u.addProperty("member_id", m.id);
        u.addProperty("phone", m.phone);
        u.addProperty("email", m.email);
        u.addProperty("end_time", m.commonEnd);
        u.addProperty("lefttime_stamp", m.left(now));
        u.addProperty("vip_lefttime_stamp", m.vipLeft(now));
        u.addProperty("vip_is_stopped", m.vipRunning ? "0" : "1");
        u.addProperty("is_mobile_time", m.isMobileTime);
        return u;
    }

    private Reply pingLink(Map<String, String> p, Store.Member m, long now) {
        String lineId = p.getOrDefault("line_id", "").split(",")[0];
        String zoneId = p.getOrDefault("game_zone_id", "");
        Store.Session x = s.sessions.get(m.id + "|" + lineId);
        if (s.closedLines.contains(lineId) || findLine(zoneId, lineId) == null) {
            if (x != null) x.active = false;
            return err(100118, "当前线路已关闭，请重新选择线路加速");
        }
        if (!m.hasTime(now) && !free(s.zones.get(zoneId), now)) {
            if (x != null) x.active = false;
            return err(100208, "会员时长已用完，加速已停止");
        }
        if (x == null || !x.active) x = session(m, zoneId, lineId, p, now);
        x.lastPing = now;
        x.speedTimes = p.getOrDefault("speed_times", "");
        x.netflow = p.getOrDefault("netflow", "");
        return ok();
    }

    private Store.Session session(Store.Member m, String zoneId, String lineId, Map<String, String> p, long now) {
        Store.Session x = new Store.Session();
        x.memberId = m.id;
        x.zoneId = zoneId;
        x.lineId = lineId;
        x.mode = p.getOrDefault("mode", "");
        x.account = p.getOrDefault("account", "");
        x.started = now;
        x.lastPing = now;
        s.sessions.put(m.id + "|" + lineId, x);
        return x;
    }

    private JsonObject findLine(String zoneId, String lineId) {
        JsonObject zone = s.zones.get(zoneId);
        if (zone == null) return null;
        for (JsonElement e : s.lineSets.get(Store.str(zone, "lines"))) {
            if (Store.str(e.getAsJsonObject(), "line_id").equals(lineId)) return e.getAsJsonObject().deepCopy();
        }
        return null;
    }

    /** Per-member account on a line (the engines use username as the password), and ping from the client's report. */
    private void fillLine(JsonObject line, Store.Member m, String areaPing) {
        line.addProperty("username", "sb" + m.id + "_" + Store.str(line, "line_id"));
        line.addProperty("password", ApiServer.md5("line" + m.id + Store.str(line, "line_id")).substring(0, 12));
        int base = num(Store.str(line, "line_ping"));
        int ping = areaPing == null ? base : (int) Math.round(Double.parseDouble(areaPing));
        line.addProperty("ping", String.valueOf(ping));
        line.addProperty("z_ping", String.valueOf(ping + base));
        if (!line.has("is_black")) line.addProperty("is_black", "0");
        if (!line.has("is_shunt")) line.addProperty("is_shunt", "0");
    }

    static boolean free(JsonObject zone, long now) {
        String start = Store.str(zone, "free_start_time"), end = Store.str(zone, "free_end_time");
        return !start.isEmpty() && !end.isEmpty() && Long.parseLong(start) <= now && now < Long.parseLong(end);
    }

    static boolean hasTag(JsonObject zone, String tag) {
        for (JsonElement t : zone.getAsJsonArray("tag_list")) if (t.getAsString().equals(tag)) return true;
        return false;
    }

    /** A zone as the single-zone list bean; tags go out comma-joined. */
    private static JsonObject sig(JsonObject zone) {
        JsonObject z = zone.deepCopy();
        StringBuilder tags = new StringBuilder();
        for (JsonElement t : zone.getAsJsonArray("tag_list")) tags.append(tags.length() == 0 ? "" : ",").append(t.getAsString());
        z.addProperty("tags", tags.toString());
        return z;
    }

    /** Zones with the tag; with keywords, zones whose game matches them (an empty tag leaves out console and back-to-mainland zones). */
    private JsonArray singleList(String tag, String keywords) {
        JsonArray out = new JsonArray();
        for (JsonObject zone : s.zones.values()) {
            if (tag.isEmpty() ? hasTag(zone, "主机游戏") || hasTag(zone, "一键加速") : !hasTag(zone, tag)) continue;
            if (keywords != null && !matches(zone, keywords)) continue;
            out.add(pick(sig(zone), SIG));
        }
        return out;
    }

    private static boolean matches(JsonObject game, String kw) {
        String k = kw.toLowerCase(Locale.ROOT);
        for (String f : new String[]{"name", "alias_name", "en_name", "alias_en_name"}) {
            if (Store.str(game, f).toLowerCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    /** Games with the tag, each with the zones that carry it as childfield. */
    private JsonArray multiList(String tag) {
        JsonArray out = new JsonArray();
        for (JsonObject game : s.games) {
            JsonArray child = new JsonArray();
            for (JsonObject zone : s.zones.values()) {
                if (Store.str(zone, "game_id").equals(Store.str(game, "game_id")) && hasTag(zone, tag)) child.add(pick(zone, CHILD));
            }
            if (child.size() == 0) continue;
            JsonObject g = pick(game, "alias_en_name,alias_name,en_name,game_id,name,short_img,progress:i,currentZoneIndex:i,speed_enable:b");
            g.add("childfield", child);
            out.add(g);
        }
        return out;
    }

    /** game_names is Base64 of a JSON list of {name, version, packName}: games with a zone whose process matches. */
    private Reply gamesByName(String encoded) {
        JsonArray apps;
        try {
            apps = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (RuntimeException e) {
            return err(100002, "参数错误");
        }
        JsonArray out = new JsonArray();
        for (JsonObject game : s.games) {
            if (game.getAsJsonArray("tags").toString().contains("主机游戏") || game.getAsJsonArray("tags").toString().contains("一键加速")) continue;
            boolean found = false;
            JsonArray zones = new JsonArray();
            for (JsonObject zone : s.zones.values()) {
                if (!Store.str(zone, "game_id").equals(Store.str(game, "game_id"))) continue;
                zones.add(pick(zone, ZONE));
                for (JsonElement a : apps) {
                    JsonObject app = a.getAsJsonObject();
                    String pkg = Store.str(app, "packName"), label = Store.str(app, "name");
                    for (String proc : Store.str(zone, "process").split("\\|")) found |= !proc.isEmpty() && proc.equals(pkg);
                    String prefix = Store.str(zone, "process_prefix");
                    found |= !prefix.isEmpty() && pkg.startsWith(prefix);
                    found |= !label.isEmpty() && (label.equals(Store.str(game, "name")) || label.equals(Store.str(game, "alias_name")));
                }
            }
            if (!found) continue;
            JsonObject item = pick(game, "alias_en_name,alias_name,custom_url,en_name,game_hint,game_hint_url,game_id,name,short_img,currentZoneIndex:i,speed_enable:b");
            item.add("game_zones", zones);
            out.add(item);
        }
        return list(out);
    }

    private Reply pay(Map<String, String> p, Store.Member m, long now) {
        JsonObject product = null;
        for (JsonElement e : s.products.getAsJsonArray("list")) {
            if (Store.str(e.getAsJsonObject(), "id").equals(p.getOrDefault("product_id", ""))) product = e.getAsJsonObject();
        }
        if (product == null || !Store.str(product, "on_sale").equals("1")) return err(100206, "该套餐已下架，请联系客服");
        String payType = p.getOrDefault("pay_type", "");
        if (!java.util.Arrays.asList("1", "2", "5", "6", "7").contains(payType)) return err(100002, "不支持的支付方式");
        BigDecimal price = product.get("a_price").getAsBigDecimal();
        try {
            if (new BigDecimal(p.getOrDefault("money", "")).compareTo(price) != 0) return err(100209, "订单金额有误，请刷新后重试");
        } catch (NumberFormatException e) {
            return err(100209, "订单金额有误，请刷新后重试");
        }
        boolean usd = payType.equals("7");
        BigDecimal amount = usd ? price.divide(s.products.get("exchange_rate").getAsBigDecimal(), 2, RoundingMode.HALF_UP) : price;
        String couponId = p.getOrDefault("coupon_id", "0");
        if (!couponId.isEmpty() && !couponId.equals("0")) {
            JsonObject v = m.vouchers.get(couponId);
            boolean usable = v != null && Store.str(v, "status").equals("0") && v.get("expire_time").getAsLong() > now
                    && java.util.Arrays.asList(Store.str(v, "product_ids").split(",")).contains(Store.str(product, "id"))
                    && price.compareTo(new BigDecimal(Store.str(v, "threshold").isEmpty() ? "0" : Store.str(v, "threshold"))) >= 0;
            if (!usable) return err(100207, "优惠券不可用，请联系客服");
            amount = amount.subtract(new BigDecimal(Store.str(v, usd ? "en_value" : "value")));
        }
        if (!p.getOrDefault("is_check", "0").equals("0") && !m.vipRunning && m.vipLeft(now) > 0) {
            return err(100205, "您有暂停中的会员时长，充值后时长将叠加到账户，是否继续充值？");
        }
        amount = amount.max(new BigDecimal("0.01")).setScale(2, RoundingMode.HALF_UP);
        Store.Order o = new Store.Order();
        o.tradeNo = s.newTradeNo();
        o.memberId = m.id;
        o.productId = Store.str(product, "id");
        o.productName = Store.str(product, "name");
        o.productTimes = Store.str(product, "times");
        o.productType = Store.str(product, "type");
        o.payType = payType;
        o.money = amount.toPlainString();
        o.couponId = couponId;
        o.createTime = ApiServer.date(now);
        s.orders.put(o.tradeNo, o);

        String base = server.baseUrl();
        JsonObject out = new JsonObject();
        for (String f : new String[]{"appid", "noncestr", "package", "partnerid", "payurl", "pay_url", "prepayid", "sign", "timestamp", "qrcode"}) out.addProperty(f, "");
        out.addProperty("pay_type", payType);
        out.addProperty("trade_order_no", o.tradeNo);
        out.addProperty("money", o.money);
        String page = base + "/web/pay?trade_order_no=" + o.tradeNo;
        switch (payType) {
            case "1": case "2":
                out.addProperty("qrcode", base + "/files/qr/" + o.tradeNo + ".png");
                out.addProperty("payurl", page);
                break;
            case "5": {
                String biz = "{\"out_trade_no\":\"" + o.tradeNo + "\",\"total_amount\":\"" + o.money + "\",\"subject\":\"" + o.productName + "\"}";
                out.addProperty("payurl", "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.tradeNo
                        + "&biz_content=" + enc(biz) + "&notify_url=" + enc(base + "/web/pay"));
                if (o.productType.equals("27") || o.productType.equals("28")) {
                    String sign = "external_agreement_no=" + o.tradeNo + "&product_code=CYCLE_PAY_AUTH&period=30&single_amount=" + o.money;
                    out.addProperty("pay_url", Base64.getEncoder().encodeToString(sign.getBytes(StandardCharsets.UTF_8)));
                }
                break;
            }
            case "6": {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "wxstub");
                wx.addProperty("noncestr", s.hex(8));
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("partnerid", "1900000001");
                wx.addProperty("pay_type", "app");
                wx.addProperty("payurl", "");
                wx.addProperty("prepayid", "wx" + o.tradeNo);
                wx.addProperty("timestamp", String.valueOf(now));
                wx.addProperty("trade_order_no", o.tradeNo);
                wx.addProperty("qrcode", "");
                wx.addProperty("money", o.money);
                wx.addProperty("sign", ApiServer.md5(wx.toString()));
                out.addProperty("payurl", wx.toString());
                for (String f : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "sign", "timestamp"}) out.add(f, wx.get(f));
                break;
            }
            default:
                out.addProperty("payurl", base + "/web/paypal?trade_order_no=" + o.tradeNo);
        }
        server.log("order " + o.tradeNo + " created (unpaid) " + o.productName + " " + o.money);
        return ok(out);
    }

    /** Mainland ID number: 17 digits + check digit (ISO 7064 MOD 11-2), with a real birth date. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        try {
            java.time.LocalDate birth = java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.isAfter(java.time.LocalDate.now()) || birth.getYear() < 1900) return false;
        } catch (RuntimeException e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static int num(String v) {
        try {
            return Integer.parseInt(v == null ? "" : v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies the named fields, filling absent ones with the type's default (name:i int, :l long, :f float, :b boolean, digits = default). */
    static JsonObject pick(JsonObject src, String spec) {
        JsonObject out = new JsonObject();
        for (String f : spec.split(",")) {
            String[] nt = f.split(":");
            String name = nt[0];
            char type = nt.length > 1 ? nt[1].charAt(0) : 's';
            String def = nt.length > 1 && nt[1].length() > 1 ? nt[1].substring(1) : "0";
            JsonElement v = src.get(name);
            boolean has = v != null && !v.isJsonNull() && v.isJsonPrimitive();
            switch (type) {
                case 'i': out.addProperty(name, has ? (int) v.getAsDouble() : Integer.parseInt(def)); break;
                case 'l': out.addProperty(name, has ? v.getAsLong() : Long.parseLong(def)); break;
                case 'f': out.addProperty(name, has ? v.getAsFloat() : Float.parseFloat(def)); break;
                case 'b': out.addProperty(name, has && v.getAsBoolean()); break;
                default: out.addProperty(name, has ? v.getAsString() : "");
            }
        }
        return out;
    }
}
