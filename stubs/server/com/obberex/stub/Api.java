// Stand-in for the app's server, which is not part of this code: the HTTP side (REST calls of
// com.obberex.frame.net.ApiService, the h5 pages the app opens, generated icons and uploads).
package com.obberex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Routes and answers every HTTP request from the live data in {@link StubServer#db}. */
final class Api {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, byte[]> PNG_CACHE = new ConcurrentHashMap<>();

    private Api() {
    }

    /** One request: merged query and form fields (form wins), multipart parts, and the base URL. */
    static final class Req {
        String method;
        String path;
        String base;
        final Map<String, String> p = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();

        String get(String key) {
            String v = p.get(key);
            return v == null ? null : v.trim();
        }

        boolean has(String key) {
            String v = get(key);
            return v != null && !v.isEmpty();
        }

        int num(String key, int dflt) {
            try {
                return has(key) ? Integer.parseInt(get(key)) : dflt;
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] body;
    }

    /** Thrown by handlers for an error envelope with a non-success value and a Chinese message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message);
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            synchronized (StubServer.LOCK) {
                StubServer.requestLog.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            }
            StubServer.awaitRelease();
            if (r.path.startsWith("/api/") && StubServer.takeFailure()) {
                send(ex, 503, "text/plain; charset=utf-8", bytes("暂时不可用"));
            } else if (r.path.startsWith("/api/")) {
                JsonObject out;
                try {
                    synchronized (StubServer.LOCK) {
                        out = api(r.path.substring(5), r);
                    }
                } catch (Fail f) {
                    out = envelope(-1, f.getMessage(), JsonNull.INSTANCE);
                }
                if (out == null) {
                    send(ex, 404, "application/json; charset=utf-8", bytes(StubServer.GSON.toJson(envelope(-1, "接口不存在", JsonNull.INSTANCE))));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", bytes(StubServer.GSON.toJson(absolute(out, r.base))));
                }
            } else if (r.path.startsWith("/h5/")) {
                String html;
                synchronized (StubServer.LOCK) {
                    html = H5.page(r.path.substring(4), r);
                }
                if (html == null) {
                    send(ex, 404, "text/html; charset=utf-8", bytes(H5.doc("页面不存在", "<p>页面不存在</p>")));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", bytes(html));
                }
            } else if (r.path.startsWith("/static/") && r.path.endsWith(".png")) {
                send(ex, 200, "image/png", PNG_CACHE.computeIfAbsent(r.path, Api::png));
            } else if (r.path.startsWith("/upload/")) {
                String name = r.path.substring(8);
                Path f = StubServer.uploadDir.resolve(name).normalize();
                if (name.contains("/") || !f.startsWith(StubServer.uploadDir) || !Files.isRegularFile(f)) {
                    send(ex, 404, "text/plain; charset=utf-8", bytes("没有这个文件"));
                } else {
                    send(ex, 200, contentType(name), Files.readAllBytes(f));
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", bytes("没有这个地址"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", bytes(StubServer.GSON.toJson(envelope(-1, "服务器错误：" + e, JsonNull.INSTANCE))));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- the REST calls

    private static JsonObject api(String name, Req r) throws IOException {
        JsonObject db = StubServer.db;
        switch (name) {
            case "doGetIndexWeatherInf": {
                JsonObject newest = null;
                for (JsonObject n : objs(db, "news")) {
                    if (childIds("7").contains(s(n, "cate_id")) && (newest == null || newerNews(n, newest))) {
                        newest = n;
                    }
                }
                if (newest == null) {
                    throw new Fail("暂无气象资讯");
                }
                JsonObject d = new JsonObject();
                d.addProperty("id", s(newest, "id"));
                d.addProperty("title", s(newest, "title"));
                d.addProperty("content", s(newest, "content"));
                return ok(d);
            }
            case "doGetTopCategories": {
                require(r, "config_model_id");
                JsonArray out = new JsonArray();
                for (JsonObject c : objs(db, "categories")) {
                    if ("0".equals(s(c, "parent_id")) && c.has("config_model_id") && r.get("config_model_id").equals(s(c, "config_model_id"))) {
                        out.add(categoryView(c));
                    }
                }
                return ok(out);
            }
            case "doGetCateList":
            case "getCateList": {
                require(r, "parent_id");
                String parent = r.get("parent_id");
                if (find(db, "categories", "id", parent) == null) {
                    throw new Fail("分类不存在");
                }
                JsonArray out = new JsonArray();
                for (JsonObject c : objs(db, "categories")) {
                    if (parent.equals(s(c, "parent_id"))) {
                        out.add(categoryView(c));
                    }
                }
                return ok(out);
            }
            case "getNewsList2": {
                require(r, "config_id");
                String cid = r.get("config_id");
                if (find(db, "categories", "id", cid) == null) {
                    throw new Fail("分类不存在");
                }
                List<String> ids = descendants(cid);
                List<JsonObject> news = new ArrayList<>();
                for (JsonObject n : objs(db, "news")) {
                    if (ids.contains(s(n, "cate_id"))) {
                        news.add(n);
                    }
                }
                news.sort((a, b) -> newerNews(a, b) ? -1 : newerNews(b, a) ? 1 : 0);
                int size = Math.max(1, r.num("size", 10));
                int page = Math.max(1, r.num("page", 1));
                JsonArray items = new JsonArray();
                for (JsonObject n : slice(news, page, size)) {
                    items.add(pick(n, "id", "title", "type_name", "created", "content", "img_url"));
                }
                JsonObject d = new JsonObject();
                d.addProperty("count", news.size());
                d.addProperty("page", page);
                d.addProperty("pagecount", pages(news.size(), size));
                d.add("NewsInfo", items);
                return envelope(0, "成功", d);
            }
            case "getWeatherInfo":
                return ok(db.get("weather").deepCopy());
            case "getMarketList": {
                JsonArray out = new JsonArray();
                String kw = r.get("market");
                for (JsonObject m : objs(db, "markets")) {
                    if (kw == null || s(m, "market").contains(kw)) {
                        out.add(pick(m, "market"));
                    }
                }
                return ok(out);
            }
            case "getPriceListByXY": {
                require(r, "type", "market");
                int mi = marketIndex(r.get("market"));
                boolean known = false;
                JsonArray out = new JsonArray();
                List<JsonObject> products = objs(db, "products");
                for (int pi = 0; pi < products.size(); pi++) {
                    if (r.get("type").equals(s(products.get(pi), "bigclass"))) {
                        known = true;
                        out.add(priceRow(pi, mi, 0));
                    }
                }
                if (!known) {
                    throw new Fail("没有该品类：" + r.get("type"));
                }
                return ok(out);
            }
            case "getPriceListByMarketAndClass": {
                require(r, "cate", "market");
                int pi = productIndex(r.get("cate"));
                int mi = marketIndex(r.get("market"));
                JsonArray out = new JsonArray();
                for (int d = 0; d < days(); d++) {
                    JsonObject row = new JsonObject();
                    row.addProperty("date", date(d));
                    row.addProperty("price", price(pi, mi, d));
                    row.addProperty("increase", increase(pi, mi, d));
                    out.add(row);
                }
                return ok(out);
            }
            case "getPriceListByDateAndClass": {
                require(r, "cate");
                int pi = productIndex(r.get("cate"));
                List<JsonObject> markets = objs(db, "markets");
                JsonArray rows = new JsonArray();
                BigDecimal sum = BigDecimal.ZERO;
                for (int mi = 0; mi < markets.size(); mi++) {
                    JsonObject row = new JsonObject();
                    row.addProperty("country", s(markets.get(mi), "region"));
                    row.addProperty("market", s(markets.get(mi), "market"));
                    row.addProperty("date", date(0));
                    row.addProperty("price", price(pi, mi, 0));
                    row.addProperty("increase", increase(pi, mi, 0));
                    rows.add(row);
                    sum = sum.add(BigDecimal.valueOf(price(pi, mi, 0)));
                }
                JsonObject d = new JsonObject();
                d.addProperty("ave_price", sum.divide(BigDecimal.valueOf(Math.max(1, markets.size())), 2, RoundingMode.HALF_UP).toPlainString());
                d.addProperty("date", date(0));
                d.add("datas", rows);
                return ok(d);
            }
            case "getClassByKeyword": {
                JsonArray out = new JsonArray();
                String kw = r.get("keyword");
                if (kw != null && !kw.isEmpty()) {
                    for (JsonObject p : objs(db, "products")) {
                        if (s(p, "product").contains(kw)) {
                            out.add(pick(p, "product", "bigclass"));
                        }
                    }
                }
                return ok(out);
            }
            case "searchPriceListByDateAndClass": {
                require(r, "keyword");
                String kw = r.get("keyword");
                List<JsonObject> products = objs(db, "products");
                List<Integer> matched = new ArrayList<>();
                for (int pi = 0; pi < products.size(); pi++) {
                    String p = s(products.get(pi), "product");
                    if (p.contains(kw) || kw.contains(p)) {
                        matched.add(pi);
                    }
                }
                List<Integer> order = marketsByDistance(r.get("location"));
                List<JsonObject> rows = new ArrayList<>();
                for (int d = 0; d < days(); d++) {
                    for (int pi : matched) {
                        for (int mi : order) {
                            rows.add(priceRow(pi, mi, d));
                        }
                    }
                }
                int size = Math.max(1, r.num("size", 15));
                int page = Math.max(1, r.num("page", 1));
                JsonObject d = new JsonObject();
                d.addProperty("count", rows.size());
                d.addProperty("page", page);
                d.addProperty("pagecount", pages(rows.size(), size));
                d.add("datas", StubServer.GSON.toJsonTree(slice(rows, page, size)));
                return ok(d);
            }
            case "getConsultConfigs":
                return ok(db.get("consult_configs").deepCopy());
            case "getConsultQuestion": {
                require(r, "config_id");
                String cid = r.get("config_id");
                consultChild(cid);
                List<JsonObject> qs = new ArrayList<>();
                for (JsonObject q : objs(db, "questions")) {
                    if (cid.equals(s(q, "config_id"))) {
                        qs.add(q);
                    }
                }
                qs.sort(Comparator.comparingLong((JsonObject q) -> Long.parseLong(s(q, "id"))).reversed());
                int size = Math.max(1, r.num("size", 15));
                int page = Math.max(1, r.num("page", 1));
                JsonArray list = new JsonArray();
                for (JsonObject q : slice(qs, page, size)) {
                    list.add(questionView(q));
                }
                JsonObject d = new JsonObject();
                d.addProperty("current_page", page);
                d.addProperty("total_page", pages(qs.size(), size));
                d.addProperty("count", qs.size());
                d.add("list", list);
                return ok(d);
            }
            case "getConsultAnswer": {
                require(r, "question_id");
                JsonObject q = find(db, "questions", "id", r.get("question_id"));
                if (q == null) {
                    throw new Fail("问题不存在");
                }
                List<JsonObject> as = answersOf(s(q, "id"));
                JsonArray list = new JsonArray();
                for (JsonObject a : as) {
                    JsonObject user = find(db, "users", "userid", s(a, "userid"));
                    JsonObject v = new JsonObject();
                    v.addProperty("id", s(a, "id"));
                    v.addProperty("userid", s(a, "userid"));
                    v.addProperty("user", user == null ? "匿名用户" : s(user, "name"));
                    v.addProperty("user_head", user == null ? "/static/avatar/0.png" : s(user, "avatar"));
                    v.addProperty("is_expert", user != null && "1".equals(s(user, "is_expert")) ? 1 : 0);
                    v.addProperty("created", s(a, "created"));
                    v.addProperty("diagnosis", s(a, "diagnosis"));
                    v.addProperty("plan", s(a, "plan"));
                    list.add(v);
                }
                JsonObject d = new JsonObject();
                d.add("question", questionView(q));
                d.add("answer", list);
                d.add("report", q.get("report").deepCopy());
                return ok(d);
            }
            case "addAnswerForQuestion": {
                JsonObject user = user(r);
                require(r, "question_id");
                if (!r.has("answer")) {
                    throw new Fail("请输入回答内容");
                }
                JsonObject q = find(db, "questions", "id", r.get("question_id"));
                if (q == null) {
                    throw new Fail("问题不存在");
                }
                JsonObject a = new JsonObject();
                a.addProperty("id", nextId("answers"));
                a.addProperty("question_id", s(q, "id"));
                a.addProperty("userid", s(user, "userid"));
                a.addProperty("diagnosis", r.get("answer"));
                a.addProperty("plan", "");
                a.addProperty("created", now());
                db.getAsJsonArray("answers").add(a);
                JsonObject d = new JsonObject();
                d.addProperty("id", s(a, "id"));
                d.addProperty("comment_count", String.valueOf(answersOf(s(q, "id")).size()));
                return envelope(1, "回答成功", d);
            }
            case "uploadQuestionPic": {
                JsonObject user = user(r);
                List<Part> files = new ArrayList<>();
                for (Part part : r.parts) {
                    if (part.filename != null) {
                        files.add(part);
                    }
                }
                if (files.isEmpty()) {
                    throw new Fail("请选择要上传的图片或视频");
                }
                files.sort(Comparator.comparingInt(Api::partIndex));
                JsonArray urls = new JsonArray();
                for (Part f : files) {
                    String clean = f.filename.replaceAll("[^A-Za-z0-9._-]", "_");
                    String stored = "u" + (++StubServer.uploadCounter) + "_" + (clean.isEmpty() ? "file" : clean);
                    Path file = StubServer.uploadDir.resolve(stored);
                    Files.write(file, f.body);
                    file.toFile().deleteOnExit();
                    String url = r.base + "/upload/" + stored;
                    JsonObject rec = new JsonObject();
                    rec.addProperty("name", stored);
                    rec.addProperty("original", f.filename);
                    rec.addProperty("part", f.name);
                    rec.addProperty("url", url);
                    rec.addProperty("path", file.toString());
                    rec.addProperty("size", String.valueOf(f.body.length));
                    rec.addProperty("content_type", f.contentType == null ? "" : f.contentType);
                    rec.addProperty("userid", s(user, "userid"));
                    db.getAsJsonArray("uploads").add(rec);
                    urls.add(url);
                }
                JsonArray d = new JsonArray();
                d.add(urls);
                return envelope(0, "上传成功", d);
            }
            case "addQuestion": {
                JsonObject user = user(r);
                require(r, "config_id");
                consultChild(r.get("config_id"));
                if (!r.has("symptom")) {
                    throw new Fail("请描述您遇到的问题");
                }
                if (!r.has("medication")) {
                    throw new Fail("请填写用药及处理情况");
                }
                TreeMap<Integer, String> reports = new TreeMap<>();
                for (Map.Entry<String, String> e : r.p.entrySet()) {
                    Matcher m = Pattern.compile("report(\\d+)").matcher(e.getKey());
                    if (m.matches() && !e.getValue().trim().isEmpty()) {
                        reports.put(Integer.parseInt(m.group(1)), e.getValue().trim());
                    }
                }
                JsonObject q = new JsonObject();
                q.addProperty("id", nextId("questions"));
                q.addProperty("config_id", r.get("config_id"));
                q.addProperty("userid", s(user, "userid"));
                q.addProperty("user", s(user, "name"));
                q.addProperty("avater", s(user, "avatar"));
                q.addProperty("time", now());
                q.addProperty("symptom", r.get("symptom"));
                q.addProperty("medication", r.get("medication"));
                q.addProperty("infective_quantity", "");
                q.add("report", StubServer.GSON.toJsonTree(new ArrayList<>(reports.values())));
                db.getAsJsonArray("questions").add(q);
                JsonObject d = new JsonObject();
                d.addProperty("id", s(q, "id"));
                return envelope(1, "提问成功", d);
            }
            case "getEncyclopediasList": {
                require(r, "config_id");
                String cid = r.get("config_id");
                consultChild(cid);
                List<JsonObject> es = new ArrayList<>();
                for (JsonObject e : objs(db, "encyclopedias")) {
                    if (cid.equals(s(e, "config_id"))) {
                        es.add(e);
                    }
                }
                int size = Math.max(1, r.num("size", 10));
                int page = Math.max(1, r.num("page", 1));
                JsonArray list = new JsonArray();
                for (JsonObject e : slice(es, page, size)) {
                    list.add(pick(e, "id", "title"));
                }
                JsonObject d = new JsonObject();
                d.addProperty("count", es.size());
                d.addProperty("current_page", page);
                d.addProperty("total_page", pages(es.size(), size));
                d.add("EncyclopediasInfo", list);
                return ok(d);
            }
            case "getExpertList": {
                List<JsonObject> experts = experts();
                int size = Math.max(1, r.num("size", 10));
                int page = Math.max(1, r.num("page", 1));
                JsonArray list = new JsonArray();
                for (JsonObject u : slice(experts, page, size)) {
                    JsonObject v = new JsonObject();
                    v.addProperty("userid", s(u, "userid"));
                    v.addProperty("header_url", s(u, "avatar"));
                    v.addProperty("realname", s(u, "name"));
                    v.addProperty("major", s(u, "major"));
                    list.add(v);
                }
                JsonObject d = new JsonObject();
                d.addProperty("page", pages(experts.size(), size));
                d.addProperty("pagecurrent", page);
                d.addProperty("count", experts.size());
                d.add("UserInfo", list);
                return ok(d);
            }
            case "getEncyclopediasDetail": {
                require(r, "userid");
                JsonObject u = find(db, "users", "userid", r.get("userid"));
                if (u == null || !"1".equals(s(u, "is_expert"))) {
                    throw new Fail("未找到该专家");
                }
                JsonObject info = new JsonObject();
                info.addProperty("id", s(u, "userid"));
                info.addProperty("user_id", s(u, "userid"));
                info.addProperty("realname", s(u, "name"));
                info.addProperty("head_url", s(u, "avatar"));
                for (String k : new String[]{"sex", "company_name", "major", "technical", "specialty", "academic", "winning", "is_expert", "created", "modified"}) {
                    info.addProperty(k, s(u, k));
                }
                JsonObject d = new JsonObject();
                d.add("UserInfo", info);
                return ok(d);
            }
            case "pushVideoMessage": {
                require(r, "user_id", "room_id");
                if (find(db, "users", "userid", r.get("user_id")) == null) {
                    throw new Fail("用户不存在");
                }
                JsonObject expert = find(db, "users", "userid", r.get("room_id"));
                if (expert == null || !"1".equals(s(expert, "is_expert"))) {
                    throw new Fail("专家不存在");
                }
                JsonObject push = new JsonObject();
                push.addProperty("id", nextId("pushes"));
                push.addProperty("user_id", r.get("user_id"));
                push.addProperty("room_id", r.get("room_id"));
                push.addProperty("time", now());
                db.getAsJsonArray("pushes").add(push);
                return envelope(0, "已通知专家" + s(expert, "name"), JsonNull.INSTANCE);
            }
            case "getDistrictList": {
                require(r, "id");
                String id = r.get("id");
                JsonArray out = new JsonArray();
                if ("0".equals(id)) {
                    for (JsonObject p : objs(db, "districts")) {
                        out.add(pick(p, "id", "name", "code"));
                    }
                    return ok(out);
                }
                for (JsonObject p : objs(db, "districts")) {
                    if (id.equals(s(p, "id"))) {
                        for (JsonElement c : p.getAsJsonArray("cities")) {
                            out.add(pick(c.getAsJsonObject(), "id", "name", "code"));
                        }
                        return ok(out);
                    }
                    for (JsonElement c : p.getAsJsonArray("cities")) {
                        if (id.equals(s(c.getAsJsonObject(), "id"))) {
                            return ok(out);
                        }
                    }
                }
                throw new Fail("地区不存在");
            }
            case "applyLoan": {
                require(r, "userId");
                if (find(db, "users", "userid", r.get("userId")) == null) {
                    throw new Fail("用户不存在，请先登录");
                }
                String[][] need = {{"name", "请输入姓名"}, {"mobileNumber", "请输入手机号码"}, {"area", "请选择所在地区"},
                        {"appYears", "请输入申请年限"}, {"money", "请输入申请金额"}};
                for (String[] n : need) {
                    if (!r.has(n[0])) {
                        throw new Fail(n[1]);
                    }
                }
                if (areaName(r.get("area")) == null) {
                    throw new Fail("地区不存在");
                }
                JsonObject a = new JsonObject();
                a.addProperty("id", nextId("loan_applications"));
                for (String k : new String[]{"userId", "name", "mobileNumber", "area", "appYears", "money"}) {
                    a.addProperty(k, r.get(k));
                }
                a.addProperty("description", r.has("description") ? r.get("description") : "");
                a.addProperty("time", now());
                db.getAsJsonArray("loan_applications").add(a);
                return envelope(1, "申请已提交", JsonNull.INSTANCE);
            }
            case "getLoanApplyHistory": {
                require(r, "userId");
                if (find(db, "users", "userid", r.get("userId")) == null) {
                    throw new Fail("用户不存在，请先登录");
                }
                List<JsonObject> apps = new ArrayList<>();
                for (JsonObject a : objs(db, "loan_applications")) {
                    if (r.get("userId").equals(s(a, "userId"))) {
                        apps.add(a);
                    }
                }
                apps.sort(Comparator.comparing((JsonObject a) -> s(a, "time"))
                        .thenComparingLong(a -> Long.parseLong(s(a, "id"))).reversed());
                int size = Math.max(1, r.num("size", 15));
                int page = Math.max(1, r.num("page", 1));
                JsonArray list = new JsonArray();
                for (JsonObject a : slice(apps, page, size)) {
                    JsonObject v = pick(a, "money", "description", "name", "appYears", "mobileNumber", "time");
                    String area = areaName(s(a, "area"));
                    v.addProperty("area", area == null ? s(a, "area") : area);
                    list.add(v);
                }
                JsonObject d = new JsonObject();
                d.addProperty("maxPage", Math.max(1, pages(apps.size(), size)));
                d.addProperty("currentPage", page);
                d.add("data", list);
                return ok(d);
            }
            case "doGetSubsidizedInquiries": {
                user(r);
                if (!r.has("name")) {
                    throw new Fail("请输入姓名或组织名称");
                }
                if (!r.has("cid")) {
                    throw new Fail("请输入身份证号或组织机构代码");
                }
                JsonArray out = new JsonArray();
                for (JsonObject rec : objs(db, "subsidy_records")) {
                    JsonObject map = rec.getAsJsonObject("map");
                    if (r.get("name").equals(s(map, "item2")) && r.get("cid").equalsIgnoreCase(s(map, "item3"))) {
                        out.add(rec.deepCopy());
                    }
                }
                if (out.isEmpty()) {
                    throw new Fail("暂无您的补贴信息");
                }
                JsonObject env = ok(out);
                return env;
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- data helpers

    static List<JsonObject> objs(JsonObject db, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = db.getAsJsonArray(key);
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject find(JsonObject db, String key, String field, String value) {
        for (JsonObject o : objs(db, key)) {
            if (value != null && value.equals(s(o, field))) {
                return o;
            }
        }
        return null;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            JsonElement e = o.get(k);
            out.add(k, e == null ? JsonNull.INSTANCE : e.deepCopy());
        }
        return out;
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return List.of();
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    private static void require(Req r, String... keys) {
        for (String k : keys) {
            if (!r.has(k)) {
                throw new Fail("缺少参数：" + k);
            }
        }
    }

    /** The user of the access_token field or query parameter. */
    private static JsonObject user(Req r) {
        if (!r.has("access_token")) {
            throw new Fail("请先登录");
        }
        JsonObject u = find(StubServer.db, "users", "token", r.get("access_token"));
        if (u == null) {
            throw new Fail("登录已失效，请重新登录");
        }
        return u;
    }

    private static String nextId(String key) {
        long max = 0;
        for (JsonObject o : objs(StubServer.db, key)) {
            try {
                max = Math.max(max, Long.parseLong(s(o, "id")));
            } catch (NumberFormatException ignored) {
                // ids in the seed are numeric; anything else does not count
            }
        }
        return String.valueOf(max + 1);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static List<String> childIds(String parent) {
        List<String> out = new ArrayList<>();
        for (JsonObject c : objs(StubServer.db, "categories")) {
            if (parent.equals(s(c, "parent_id"))) {
                out.add(s(c, "id"));
            }
        }
        return out;
    }

    private static List<String> descendants(String id) {
        List<String> out = new ArrayList<>();
        out.add(id);
        for (int i = 0; i < out.size(); i++) {
            out.addAll(childIds(out.get(i)));
        }
        return out;
    }

    private static boolean newerNews(JsonObject a, JsonObject b) {
        int c = s(a, "created").compareTo(s(b, "created"));
        return c > 0 || (c == 0 && Long.parseLong(s(a, "id")) > Long.parseLong(s(b, "id")));
    }

    private static JsonObject categoryView(JsonObject c) {
        return pick(c, "id", "name", "icon");
    }

    private static JsonObject consultChild(String id) {
        for (JsonObject g : objs(StubServer.db, "consult_configs")) {
            for (JsonElement c : g.getAsJsonArray("child")) {
                if (id.equals(s(c.getAsJsonObject(), "id"))) {
                    return c.getAsJsonObject();
                }
            }
        }
        throw new Fail("咨询分类不存在");
    }

    private static List<JsonObject> answersOf(String questionId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : objs(StubServer.db, "answers")) {
            if (questionId.equals(s(a, "question_id"))) {
                out.add(a);
            }
        }
        out.sort(Comparator.comparing((JsonObject a) -> s(a, "created")).thenComparingLong(a -> Long.parseLong(s(a, "id"))));
        return out;
    }

    private static JsonObject questionView(JsonObject q) {
        JsonObject v = pick(q, "id", "user", "avater", "time", "symptom", "medication", "infective_quantity", "report");
        v.addProperty("comment_count", String.valueOf(answersOf(s(q, "id")).size()));
        return v;
    }

    private static List<JsonObject> experts() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : objs(StubServer.db, "users")) {
            if ("1".equals(s(u, "is_expert"))) {
                out.add(u);
            }
        }
        out.sort(Comparator.comparing(u -> s(u, "userid")));
        return out;
    }

    /** "province city" for a city code (or the province name for a province code), else null. */
    static String areaName(String code) {
        for (JsonObject p : objs(StubServer.db, "districts")) {
            if (s(p, "code").equals(code)) {
                return s(p, "name");
            }
            for (JsonElement c : p.getAsJsonArray("cities")) {
                if (s(c.getAsJsonObject(), "code").equals(code)) {
                    return s(p, "name") + " " + s(c.getAsJsonObject(), "name");
                }
            }
        }
        return null;
    }

    private static int partIndex(Part p) {
        Matcher m = Pattern.compile("(\\d+)").matcher(p.name == null ? "" : p.name);
        return m.find() ? Integer.parseInt(m.group(1)) : Integer.MAX_VALUE;
    }

    // ---------------------------------------------------------------- prices (computed from the seed)

    static int days() {
        return StubServer.db.getAsJsonObject("prices").get("days").getAsInt();
    }

    /** The date d days before the last price date, as yyyy-MM-dd. */
    static String date(int d) {
        return LocalDate.parse(s(StubServer.db.getAsJsonObject("prices"), "last_date")).minusDays(d).toString();
    }

    static int productIndex(String name) {
        List<JsonObject> ps = objs(StubServer.db, "products");
        for (int i = 0; i < ps.size(); i++) {
            if (s(ps.get(i), "product").equals(name)) {
                return i;
            }
        }
        throw new Fail("暂无该产品的价格：" + name);
    }

    static int marketIndex(String name) {
        List<JsonObject> ms = objs(StubServer.db, "markets");
        for (int i = 0; i < ms.size(); i++) {
            if (s(ms.get(i), "market").equals(name)) {
                return i;
            }
        }
        throw new Fail("市场不存在：" + name);
    }

    /** Price in 元/公斤 of product pi at market mi, d days before the last date: base × market factor × a smooth ±5% swing over the days. */
    static double price(int pi, int mi, int d) {
        JsonObject p = objs(StubServer.db, "products").get(pi);
        JsonObject m = objs(StubServer.db, "markets").get(mi);
        double swing = 5 * StrictMath.sin(pi * 1.7 + mi * 0.9 - d * 0.6);
        double v = p.get("base").getAsDouble() * m.get("factor").getAsDouble() * (1 + swing / 100.0);
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Change against the day before, signed, e.g. "+0.12", "-0.05", "0.00". */
    static String increase(int pi, int mi, int d) {
        BigDecimal diff = BigDecimal.valueOf(price(pi, mi, d)).subtract(BigDecimal.valueOf(price(pi, mi, d + 1))).setScale(2, RoundingMode.HALF_UP);
        return (diff.signum() > 0 ? "+" : "") + diff.toPlainString();
    }

    private static JsonObject priceRow(int pi, int mi, int d) {
        JsonObject p = objs(StubServer.db, "products").get(pi);
        JsonObject row = new JsonObject();
        row.addProperty("pic", s(p, "pic"));
        row.addProperty("cate", s(p, "product"));
        row.addProperty("bigclass", s(p, "bigclass"));
        row.addProperty("price", price(pi, mi, d));
        row.addProperty("increase", increase(pi, mi, d));
        row.addProperty("market", s(objs(StubServer.db, "markets").get(mi), "market"));
        row.addProperty("date", date(d));
        return row;
    }

    /** Market indexes, nearest first when location is "longitude,latitude", else in seed order. */
    private static List<Integer> marketsByDistance(String location) {
        List<JsonObject> ms = objs(StubServer.db, "markets");
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < ms.size(); i++) {
            order.add(i);
        }
        String[] ll = location == null ? new String[0] : location.split(",");
        if (ll.length == 2) {
            try {
                double lng = Double.parseDouble(ll[0].trim());
                double lat = Double.parseDouble(ll[1].trim());
                order.sort(Comparator.comparingDouble(i -> Math.hypot(ms.get(i).get("lng").getAsDouble() - lng, ms.get(i).get("lat").getAsDouble() - lat)));
            } catch (NumberFormatException ignored) {
                // no usable location: keep the seed order
            }
        }
        return order;
    }

    // ---------------------------------------------------------------- envelopes and output

    static JsonObject envelope(int success, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return envelope(1, "成功", data);
    }

    /** Makes the seed's server-relative paths (/static/..., /upload/...) absolute URLs. */
    private static JsonObject absolute(JsonObject o, String base) {
        return (JsonObject) absolute((JsonElement) o, base);
    }

    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                out.add(en.getKey(), absolute(en.getValue(), base));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(absolute(x, base));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.startsWith("/static/") || v.startsWith("/upload/")) {
                return new JsonPrimitive(base + v);
            }
        }
        return e;
    }

    static String abs(String base, String path) {
        return path.startsWith("/") ? base + path : path;
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- request reading

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        // The raw request target, so that "//h5/..." is not taken for an authority.
        String target = ex.getRequestURI().toString();
        if (target.matches("(?i)^https?://.*")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        r.path = decode(q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
        if (q >= 0) {
            parseForm(target.substring(q + 1), r.p);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + StubServer.httpPort() : host);

        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            String lower = type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            } else if (lower.startsWith("multipart/")) {
                parseMultipart(body, type, r);
            }
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(\"([^\"]+)\"|([^;\\s]+))");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** A small multipart/form-data reader: text parts become fields, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String contentType, Req r) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) {
            return;
        }
        String boundary = bm.group(2) != null ? bm.group(2) : bm.group(3);
        byte[] delim = bytes("--" + boundary);
        byte[] next = bytes("\r\n--" + boundary);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, bytes("\r\n\r\n"), start);
            if (headEnd < 0) {
                break;
            }
            int end = indexOf(body, next, headEnd + 4);
            if (end < 0) {
                break;
            }
            Part part = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String h = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String v = line.substring(colon + 1).trim();
                if (h.equals("content-disposition")) {
                    Matcher nm = NAME.matcher(v);
                    if (nm.find()) {
                        part.name = nm.group(1);
                    }
                    Matcher fm = FILENAME.matcher(v);
                    if (fm.find()) {
                        part.filename = fm.group(1);
                    }
                } else if (h.equals("content-type")) {
                    part.contentType = v;
                }
            }
            part.body = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
            if (part.filename == null && part.name != null) {
                r.p.put(part.name, new String(part.body, StandardCharsets.UTF_8));
            }
            r.parts.add(part);
            pos = end + 2;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- generated icons

    /** A 48×48 PNG: a disc whose colour is derived from the path, on a light background. */
    private static byte[] png(String key) {
        int w = 48;
        int h = 48;
        int hash = key.hashCode();
        int cr = 60 + Math.floorMod(hash, 160);
        int cg = 60 + Math.floorMod(hash >> 8, 160);
        int cb = 60 + Math.floorMod(hash >> 16, 160);
        byte[] raw = new byte[h * (1 + w * 3)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                double dx = x - w / 2.0 + 0.5;
                double dy = y - h / 2.0 + 0.5;
                boolean in = dx * dx + dy * dy <= 21 * 21;
                raw[i++] = (byte) (in ? cr : 245);
                raw[i++] = (byte) (in ? cg : 245);
                raw[i++] = (byte) (in ? cb : 240);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(int32(data.length));
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
