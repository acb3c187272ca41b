/*
 * Stand-in for the app's HTTP back ends, which can't be had: the portal and its APIs (ContactApi,
 * ContactAccountApi, QuestionApi, ExpertApiClient), the IM web interface (NetInterface), the file
 * store (FastdfsHttp), the music API (MusicApiClient) and the shop (ProductApi). One small
 * in-memory server on loopback that answers each request from what it was sent and what it holds;
 * on registration it makes the IM account on the XMPP server (prosody) as the portal does. The app
 * reaches it through the system property backend.url (HttpHelper.local keeps each path).
 * Start it in-process with BackendServer.start(0) (returns the port), or alone (from the project):
 *   java -cp $HOME/.m2/repository/com/google/code/gson/gson/2.13.2/gson-2.13.2.jar:$HOME/.m2/repository/jivesoftware/smack/3.1.0/smack-3.1.0.jar stubs/backend/BackendServer.java 9090
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {

    private static HttpServer server;
    private static final String MAM = "urn:xmpp:mam:2";
    private static final Random RANDOM = new Random();
    /** The one enterprise of the address book, its expert organisation and the experts' department. */
    public static final String ENTERPRISE = "ralreno";
    static final String EXPERT_ORG = "org1";
    static final String EXPERT_DEPT = "dept1";
    /** The question states that count as closed: closed (3, after operation 7 结案) or cancelled (5, after 9 撤单). */
    static final List<String> CLOSED = List.of("3", "5");
    /**
     * The state a question operation leaves (the app reads 0 新建, 1 处理中, 3 已关闭, 4 退单/待确认, 5 撤单,
     * and the answered 6 as its 已办结 2): taken, turned, reopened or got back (1, 3, 4, 8, 12, 13, 14)
     * is in hand; 6 办结 answered; 7 结案 closed; 9 撤单 cancelled; 10 退单 returned. Others (5 催单,
     * 11 传阅) leave it as it was.
     */
    static final Map<String, String> STATE_AFTER = Map.ofEntries(Map.entry("1", "1"), Map.entry("3", "1"),
            Map.entry("4", "1"), Map.entry("8", "1"), Map.entry("12", "1"), Map.entry("13", "1"), Map.entry("14", "1"),
            Map.entry("6", "6"), Map.entry("7", "3"), Map.entry("9", "5"), Map.entry("10", "4"));
    /**
     * The state a question's chat reads from the notice of an operation (its texts, its 未关闭/已关闭 tab):
     * 1 in hand with the one who holds it, 2 answered, 3 closed, 4 returned, 5 cancelled, 94 reopened; the
     * others (2 标记, 5 催单, 11 传阅) leave the state, and their notice (92) shows only its message.
     */
    static final Map<String, String> NOTICE_STATE = Map.ofEntries(Map.entry("1", "1"), Map.entry("3", "1"),
            Map.entry("4", "1"), Map.entry("12", "1"), Map.entry("13", "1"), Map.entry("14", "1"), Map.entry("6", "2"),
            Map.entry("7", "3"), Map.entry("8", "94"), Map.entry("9", "5"), Map.entry("10", "4"));
    /** The evaluation levels offered: level, text, lowest and highest score. */
    static final String[][] LEVELS = {{"1", "满意", "8", "10"}, {"2", "一般", "5", "7"}, {"3", "不满意", "0", "4"}};

    /** mobile -> account (password, nickname, token, profile fields) */
    static final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** mobile -> last text "sent" by SMS (a validation code or a dynamic password) */
    static final Map<String, String> sms = new ConcurrentHashMap<>();
    /** token -> mobile */
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** named record lists: questions, flows, addresses, jobs, ... */
    static final Map<String, List<JsonObject>> lists = new ConcurrentHashMap<>();
    /** chat room name -> member JID -> role */
    static final Map<String, Map<String, String>> rooms = new ConcurrentHashMap<>();
    /** file id (group1/M00/...) -> bytes */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private BackendServer() {
    }

    public static void main(String[] args) throws IOException {
        System.out.println("backend on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 9090));
    }

    /** Starts the server once on 127.0.0.1 (0 picks a free port) and returns its port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        return server.getAddress().getPort();
    }

    /** Puts a song in the music catalogue; its mp3 is served under its save path. Returns its id. */
    public static String addSong(String title, String singer, byte[] mp3) {
        String id = String.valueOf(System.nanoTime());
        JsonObject song = new JsonObject();
        for (String k : new String[] {"songId", "resourceId", "typeId", "userId"}) {
            song.addProperty(k, id);
        }
        song.addProperty("title", title);
        song.addProperty("singer", singer);
        song.addProperty("nickName", singer);
        song.addProperty("songDescn", title + " - " + singer);
        song.addProperty("mp3", "music/" + id + ".mp3");
        song.addProperty("savePath", "{\"mp3\":\"music/" + id + ".mp3\"}");
        for (String k : new String[] {"type", "status", "tag", "logo", "content", "createTime", "userType",
                "viewSum", "trySum", "shareSum", "downloadSum", "collectSum", "money", "valuationScore",
                "valuationUser", "smallCover", "largeCover", "coloringRingAddr", "songStyle", "songAlbumId",
                "albumTitle"}) {
            song.addProperty(k, "");
        }
        files.put("music/" + id + ".mp3", mp3);
        lists.computeIfAbsent("songs", k -> new CopyOnWriteArrayList<>()).add(song);
        return id;
    }

    /**
     * Puts a face in the number's face list (one JSON line a face, with the columns of the app's
     * face table), which get_expression_url hands out by its url; its GIF is served at its suburl.
     */
    public static void addFace(String mobile, String name, String desc, byte[] gif) {
        String dir = "faces/" + mobile + "/";
        JsonObject face = new JsonObject();
        face.addProperty("image_name", name);
        face.addProperty("image_des", desc);
        face.addProperty("extension_name", "gif");
        face.addProperty("suburl", "http://127.0.0.1:" + server.getAddress().getPort() + "/" + dir);
        face.addProperty("display", name + ".gif");
        files.put(dir + name + ".gif", gif);
        files.merge(dir + "list.txt", face.toString().getBytes(StandardCharsets.UTF_8), (list, line) ->
                (new String(list, StandardCharsets.UTF_8) + "\n" + new String(line, StandardCharsets.UTF_8))
                        .getBytes(StandardCharsets.UTF_8));
    }

    /** Puts goods in the shop under a category (made on first use). Returns the goods id. */
    public static String addGoods(String category, String name, String price) {
        if (find("categories", "name", category) == null) {
            JsonObject c = new JsonObject();
            c.addProperty("id", category);
            c.addProperty("name", category);
            c.addProperty("pid", "0");
            lists.computeIfAbsent("categories", k -> new CopyOnWriteArrayList<>()).add(c);
        }
        JsonObject g = new JsonObject();
        g.addProperty("name", name);
        g.addProperty("price", price);
        g.addProperty("image_url", "");
        g.addProperty("category_id", category);
        return add(new JsonObject(), "goods", "id", g).get("id").getAsString();
    }

    /**
     * Puts a category in the flow catalogue, made on first use; "行政/用车" is 用车 within 行政.
     * Returns it.
     */
    public static JsonObject addFlowCategory(String category) {
        int slash = category.lastIndexOf('/');
        JsonArray siblings = slash < 0 ? null : addFlowCategory(category.substring(0, slash)).getAsJsonArray("childs");
        JsonObject cat = slash < 0 ? find("flowcats", "cat_code", category) : null;
        for (int i = 0; siblings != null && i < siblings.size(); i++) {
            if (category.equals(str(siblings.get(i).getAsJsonObject(), "cat_code"))) {
                cat = siblings.get(i).getAsJsonObject();
            }
        }
        if (cat == null) {
            cat = new JsonObject();
            cat.addProperty("cat_code", category);
            cat.addProperty("cat_name", category.substring(slash + 1));
            cat.addProperty("cat_desc", category.substring(slash + 1));
            cat.addProperty("cat_parent_code", slash < 0 ? "-1" : category.substring(0, slash));
            cat.add("sps", new JsonArray());
            cat.add("childs", new JsonArray());
            if (siblings == null) {
                lists.computeIfAbsent("flowcats", k -> new CopyOnWriteArrayList<>()).add(cat);
            } else {
                siblings.add(cat);
            }
        }
        return cat;
    }

    /** Puts a short-flow type in the flow catalogue under a category; flows of it go to handler. */
    public static String addFlowType(String category, String name, String handler) {
        JsonObject cat = addFlowCategory(category);
        JsonObject sp = new JsonObject();
        sp.addProperty("sp_name", name);
        sp.addProperty("sp_desc", name);
        sp.addProperty("sp_handler", handler);
        sp.addProperty("sp_cat1", category);
        sp.addProperty("sp_cat2", "");
        sp.addProperty("timelimit", 3 * 24 * 60);
        String id = add(new JsonObject(), "flowtypes", "sp_id", sp).get("sp_id").getAsString();
        sp.addProperty("sp_code", id);
        cat.getAsJsonArray("sps").add(sp);
        return id;
    }

    /** Publishes an announcement to every account, newest first; returns its publish date. */
    public static String addAffiche(String title, String content) {
        JsonObject a = new JsonObject();
        a.addProperty("AFFICHE_TITLE", title);
        a.addProperty("AFFICHE_CONTENT", content);
        a.addProperty("PUBLISH_DATE", now());
        for (int i = 1; i <= 5; i++) {
            a.addProperty("ATTACHEMENT" + i, "");
        }
        lists.computeIfAbsent("affiches", k -> new CopyOnWriteArrayList<>()).add(0, a);
        return str(a, "PUBLISH_DATE");
    }

    /**
     * Puts a question the asker raised, as the app raises one; an expert's answer (operation 6)
     * and the asker's evaluation with this score follow when they are given. Returns its id.
     */
    public static String addQuestion(String asker, String text, String expert, String score) {
        JsonObject q = new JsonObject();
        q.addProperty("mobile", asker);
        q.addProperty("question_content", text);
        String id = str(answer("/questionservice/newquestion", q), "question_id");
        JsonObject step = new JsonObject();
        step.addProperty("question_id", id);
        step.addProperty("question_operation", "6");
        step.addProperty("question_dispather_id", expert);
        step.addProperty("question_owner_id", expert);
        step.addProperty("expert", expert);
        step.addProperty("score", score);
        if (expert != null) {
            answer("/questionservice/handlequestion", step);
        }
        if (score != null) {
            answer("/questionservice/estimate", step);
        }
        return id;
    }

    /**
     * Puts a member of the experts' department who has no account (staff who never registered,
     * so no IM account either); the address book lists them after the accounts.
     */
    public static void addMember(String name, String mobile) {
        if (find("staff", "mobile", mobile) == null) {
            JsonObject m = new JsonObject();
            m.addProperty("nickname", name);
            m.addProperty("mobile", mobile);
            m.addProperty("registered", System.currentTimeMillis());
            lists.computeIfAbsent("staff", k -> new CopyOnWriteArrayList<>()).add(m);
        }
    }

    /**
     * Puts a department in the enterprise, beside the expert organisation, with this many people
     * whom the address book does not list; the directory counts them as it counts members.
     */
    public static void addDepartment(String name, int people) {
        if (find("departments", "deptname", name) == null) {
            JsonObject d = new JsonObject();
            d.addProperty("deptname", name);
            d.addProperty("people", people);
            d.addProperty("registered", System.currentTimeMillis());
            add(new JsonObject(), "departments", "deptid", d);
        }
    }

    /** Makes the registered account an administrator, as its enterprise does (its roles say isAdmin "1"). */
    public static void makeAdmin(String mobile) {
        accounts.get(mobile).addProperty("isAdmin", "1");
    }

    /** The last validation code or dynamic password sent to this mobile, or null. */
    public static String sms(String mobile) {
        return sms.get(mobile);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        byte[] body = read(ex.getRequestBody());
        int code = 200;
        byte[] out;
        try {
            if (path.contains("/fileproxy")) {
                out = fileProxy(query, body).getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/upgrade")) {
                out = upgrade(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            } else if (path.contains("/dfs/download/M00/") || files.containsKey(path.substring(1))) {
                out = files.get(path.contains("/dfs/download/M00/")
                        ? "group1/M00/" + path.substring(path.indexOf("/dfs/download/M00/") + 18) : path.substring(1));
                if (out == null) {
                    code = 404;
                    out = new byte[0];
                }
            } else if (path.startsWith("/goods/") || path.startsWith("/orderlist/")) {
                String page = shopPage(path.substring(1), query);
                code = page == null ? 404 : 200;
                out = page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            } else {
                JsonObject req = parse(ex.getRequestHeaders().getFirst("Content-Type"), body, query);
                JsonObject answered = answer(path, req);
                // a request it doesn't handle is not found, which the app reads as a failure
                code = answered == null ? 404 : 200;
                out = answered == null ? new byte[0] : answered.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The shop's web pages (ProductApi's addresses and the exchange page) as plain HTML: a good by
     * its id or by its code (the shop codes its goods by their id), the goods it holds, and the
     * account's orders (none until some are held). Null for another page or a good it doesn't hold.
     */
    private static String shopPage(String page, Map<String, String> query) {
        StringBuilder body = new StringBuilder();
        String title;
        switch (page) {
        case "goods/gid":
        case "goods/gcode": {
            JsonObject g = find("goods", "id", query.getOrDefault(page.endsWith("gid") ? "id" : "code", ""));
            if (g == null) {
                return null;
            }
            title = str(g, "name");
            body.append(goodsHtml(g));
            break;
        }
        case "goods/list":
            title = "商品";
            for (JsonObject g : lists.getOrDefault("goods", List.of())) {
                body.append("<a href=\"gid?id=").append(str(g, "id")).append("\">").append(goodsHtml(g)).append("</a>");
            }
            break;
        case "orderlist/my":
            title = "我的订单";
            for (JsonObject o : lists.getOrDefault("orders", List.of())) {
                JsonObject g = find("goods", "id", str(o, "goods_id"));
                if (str(o, "mobile").equals(query.get("mobile")) && g != null) {
                    body.append(goodsHtml(g));
                }
            }
            if (body.length() == 0) {
                body.append("<p>暂无订单</p>");
            }
            break;
        default:
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    /** A good on a shop page: its picture, name and price. */
    private static String goodsHtml(JsonObject g) {
        String picture = str(g, "image_url").isEmpty() ? "" : "<img src=\"" + str(g, "image_url") + "\" alt=\"\">";
        return "<div>" + picture + "<p>" + str(g, "name") + "</p><p>¥" + str(g, "price") + "</p></div>";
    }

    /** The newest release: version, package url, notes; none until one is published. */
    private static volatile String[] release;

    /** Publishes a release of the app, which the upgrade check then offers; returns its package url. A null version withdraws it. */
    public static String publish(String version, byte[] apk, String desc) {
        if (version == null) {
            release = null;
            return null;
        }
        String id = "group1/M00/00/00/" + Long.toHexString(System.nanoTime()) + "_yiwen_" + version + ".apk";
        files.put(id, apk);
        release = new String[] { version, "http://127.0.0.1:" + server.getAddress().getPort() + "/" + id, desc };
        return release[1];
    }

    /** The upgrade check: the published release, or the asking app's own version when none is. */
    private static String upgrade(String request) {
        String[] r = release;
        if (r == null) {
            String asked = request.replaceAll("(?s).*<version>([^<@]*).*", "$1");
            r = new String[] { asked.equals(request) ? "" : asked, "", "" };
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><version>" + r[0] + "</version><url>" + r[1]
                + "</url><desc>" + r[2] + "</desc></response>";
    }

    /** Upload keeps the raw bytes and answers the new id in <result>; delete answers "0" or "-1". */
    private static String fileProxy(Map<String, String> query, byte[] body) {
        String name = query.getOrDefault("fileNameOrId", "");
        if ("delete".equals(query.get("type"))) {
            return files.remove(name) != null ? "0" : "-1";
        }
        String id = "group1/M00/00/00/" + Long.toHexString(System.nanoTime()) + "_" + name;
        files.put(id, body);
        return "<result>" + id + "</result>";
    }

    /** The JSON body, a form's "info" field, or the form or query fields as an object. */
    private static JsonObject parse(String contentType, byte[] body, Map<String, String> query) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        Map<String, String> fields = new LinkedHashMap<>(query);
        // The IM requests send their JSON as the one part of a multipart form.
        if (!text.startsWith("{") && contentType != null && contentType.contains("multipart/form-data")
                && text.contains("\r\n\r\n")) {
            text = text.substring(text.indexOf("\r\n\r\n") + 4);
            text = text.substring(0, Math.max(text.lastIndexOf("\r\n--"), 0)).trim();
        }
        if (!text.startsWith("{") && contentType != null && contentType.contains("x-www-form-urlencoded")) {
            fields.putAll(form(text));
            text = fields.getOrDefault("info", "");
        }
        if (text.startsWith("{")) {
            return JsonParser.parseString(text).getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        fields.forEach(o::addProperty);
        return o;
    }

    /** The answer to the request, or null for a request it doesn't handle. */
    static JsonObject answer(String path, JsonObject req) {
        String type = str(req, "type");
        // The portal and IM apis are named by their type field (such as m1_send_verify_code), the
        // REST services, the music api and the shop by their path.
        String op = type.contains("_") ? type : path.substring(path.lastIndexOf('/') + 1);
        JsonObject res = new JsonObject();
        if (req.has("id")) {
            res.add("id", req.get("id"));
        }
        if (req.has("type")) {
            res.add("type", req.get("type"));
        }
        res.addProperty("status", "0");
        res.addProperty("desc", "");
        // calls that send a token need one the server gave; some (such as the tagged list) send none
        if (path.contains("/throwbill/") && !op.equals("qrytoken") && !op.equals("qrystaffroles")
                && req.has("token") && !tokens.containsKey(str(req, "token"))) {
            return fail(res, "0013", "token invalid");
        }
        String mobile = first(req, "mobile", "username", "user_id", "myphone", "member", "phoneNumber");
        JsonObject acc = accounts.get(mobile);
        switch (op) {
        // accounts and sessions
        case "m1_send_verify_code":
            sms.put(mobile, String.valueOf(100000 + RANDOM.nextInt(900000)));
            return res;
        case "m1_send_dynamic_pwd":
            if (acc == null) {
                return fail(res, "4", "not registered");
            }
            String pwd = String.valueOf(100000 + RANDOM.nextInt(900000));
            acc.addProperty("password", pwd);
            sms.put(mobile, pwd);
            return res;
        case "m1_register_via_mobile":
            if (!str(req, "verify_code").equals(sms.get(mobile))) {
                return fail(res, "1", "verify code error");
            }
            sms.remove(mobile);
            if (acc == null) {
                acc = new JsonObject();
                acc.addProperty("mobile", mobile);
                acc.addProperty("password", String.valueOf(100000 + RANDOM.nextInt(900000)));
                acc.addProperty("im_password", str(acc, "password"));
                acc.addProperty("nickname", mobile);
                acc.addProperty("registered", System.currentTimeMillis());
                accounts.put(mobile, acc);
                registerIm(mobile, str(acc, "password"));
            }
            res.addProperty("password", str(acc, "password"));
            return login(res, mobile, acc, "");
        case "m1_contact_easklogin":
            if (acc == null) {
                return fail(res, "2", "account not exist");
            }
            if (!str(acc, "password").equals(str(req, "password"))) {
                return fail(res, "1", "password error");
            }
            return login(res, mobile, acc, str(req, "timestamp"));
        case "m1_contact_findPwd":
            if (acc == null || !str(req, "verify_code").equals(sms.get(mobile))) {
                return fail(res, "1", "verify code error");
            }
            sms.put(mobile, str(acc, "password"));
            return res;
        case "m1_contact_updatePwd":
            if (acc == null || !str(acc, "password").equals(str(req, "password"))) {
                return fail(res, "1", "password error");
            }
            acc.addProperty("password", str(req, "new_password"));
            return res;
        case "update_mobile": {
            String old = str(req, "mobile_old").replaceFirst("^0086", "");
            String neu = str(req, "mobile_new");
            acc = accounts.get(old);
            if (acc == null || !str(acc, "password").equals(str(req, "password"))
                    || !str(req, "vcode").equals(sms.get(neu))) {
                return fail(res, "1", "password or verify code error");
            }
            accounts.remove(old);
            acc.addProperty("mobile", neu);
            accounts.put(neu, acc);
            return res;
        }
        case "qrytoken": {
            if (acc == null) {
                return fail(res, "0007", "no such staff");
            }
            String token = Long.toHexString(RANDOM.nextLong());
            tokens.put(token, mobile);
            acc.addProperty("token", token);
            res.addProperty("token", token);
            return res;
        }
        case "qrystaffroles":
            if (acc == null) {
                return fail(res, "0007", "no such staff");
            }
            // the profile the account saved (account_baseinfo_set), else its nickname
            res.addProperty("name", str(acc, "name").isEmpty() ? str(acc, "nickname") : str(acc, "name"));
            res.addProperty("phoneNo", mobile);
            res.addProperty("department", str(acc, "company"));
            res.addProperty("subject_desc", str(acc, "direction"));
            // every account is listed in the experts' department of the address book
            res.addProperty("departmentId", acc.has("departmentId") ? str(acc, "departmentId") : EXPERT_DEPT);
            res.addProperty("isAdmin", acc.has("isAdmin") ? str(acc, "isAdmin") : "0");
            JsonArray roles = new JsonArray();
            JsonObject role = new JsonObject();
            role.addProperty("role_id", acc.has("role") ? str(acc, "role") : "1");
            roles.add(role);
            res.add("roles", roles);
            return res;
        // profile
        case "m1_contact_nickname_query":
            if (acc == null) {
                return fail(res, "1", "not registered");
            }
            res.addProperty("nickname", str(acc, "nickname"));
            return res;
        case "m1_contact_nickname_upd":
        case "account_baseinfo_set":
        case "userinfo_set":
            if (acc == null) {
                return fail(res, "1", "not registered");
            }
            copy(req, acc);
            return ok(res, op);
        case "account_baseinfo_show":
        case "userinfo_get":
            if (acc == null) {
                return fail(res, "1", "not registered");
            }
            copy(acc, res);
            res.remove("password");
            res.remove("im_password");
            res.remove("sessionId");
            return ok(res, op);
        case "account_background_show":
            res.add("joblist", list("job:" + mobile));
            res.add("edulist", list("edu:" + mobile));
            return res;
        case "account_job_set":
            req.addProperty("jname", str(req, "cname"));
            req.addProperty("jtitle", str(req, "jobtitle"));
            req.addProperty("jtime", str(req, "time"));
            return add(res, "job:" + mobile, "jid", req);
        case "account_job_update":
            req.addProperty("jname", str(req, "cname"));
            req.addProperty("jtitle", str(req, "jobtitle"));
            req.addProperty("jtime", str(req, "time"));
            return update(res, "job:" + mobile, "jid", req);
        case "account_job_delete":
            return delete(res, "jid", str(req, "jid"));
        case "account_edu_set":
            req.addProperty("ename", str(req, "school"));
            req.addProperty("emajor", str(req, "major"));
            req.addProperty("edegree", str(req, "degree"));
            req.addProperty("etime", str(req, "time"));
            add(res, "edu:" + mobile, "eid", req);
            req.addProperty("eduid", str(req, "eid"));
            return res;
        case "account_edu_update":
            req.addProperty("ename", str(req, "school"));
            req.addProperty("emajor", str(req, "major"));
            req.addProperty("edegree", str(req, "degree"));
            req.addProperty("etime", str(req, "time"));
            return update(res, "edu:" + mobile, "eid", req);
        case "account_edu_delete":
            return delete(res, "eid", str(req, "eid"));
        case "shippingaddress_get":
            res.add("addresslist", list("address:" + mobile));
            return ok(res, op);
        case "shippingaddress_add":
        case "shippingaddress_update":
            req.addProperty("district_zh_cn", areaName(str(req, "district")));
            req.addProperty("district_en", str(req, "district"));
            if (op.equals("shippingaddress_update")) {
                return ok(update(res, null, "address_id", req), op);
            }
            add(res, "address:" + str(req, "member"), "address_id", req);
            req.addProperty("id", str(req, "address_id"));
            return ok(res, op);
        case "shippingaddress_delete":
            return ok(delete(res, "address_id", str(req, "address_id")), op);
        case "m1_contact_label":
        case "m1_contact_photo_upload":
            if (acc == null) {
                return fail(res, "1", "not registered");
            }
            copy(req, acc);
            acc.addProperty("photo_time", String.valueOf(System.currentTimeMillis()));
            res.addProperty("timestamp", str(acc, "photo_time"));
            return res;
        case "m1_contact_label_query":
            if (acc == null) {
                return fail(res, "1", "not registered");
            }
            res.addProperty("labels", str(acc, "label_content"));
            return res;
        case "m1_contact_photo_query":
            if (acc == null || !acc.has("photo_content")) {
                return fail(res, "1", "no photo");
            }
            res.addProperty("timestamp", str(acc, "photo_time"));
            res.addProperty("photo_type", str(acc, "photo_type"));
            res.addProperty("photo_content", str(acc, "photo_content"));
            return res;
        case "m1_contact_photo_isUpload":
            // flag 0: the photo held is newer than the timestamp sent
            res.addProperty("flag", acc != null && acc.has("photo_content")
                    && time(acc, "photo_time") > time(req, "timestamp") ? "0" : "1");
            return res;
        // the picture behind an account's signature: no request sets one, so none is named
        case "m1_contact_bg":
            return acc == null ? fail(res, "1", "not registered") : res;
        case "get_expression_url":
            // the url of the number's face list, when it holds one
            if (!files.containsKey("faces/" + mobile + "/list.txt")) {
                return fail(res, "1", "no face list");
            }
            res.addProperty("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/faces/" + mobile + "/list.txt");
            return res;
        case "m1_contact_imregstatus": {
            JsonArray known = new JsonArray();
            req.getAsJsonArray("userlist").forEach(u -> {
                if (accounts.containsKey(u.getAsString())) {
                    known.add(u);
                }
            });
            res.add("userlist", known);
            return res;
        }
        // personal contacts kept by uuid; an empty op deletes; pages of 20 from index "number"
        case "sync_put":
        case "sync_get": {
            acc = accounts.get(str(req, "account"));
            if (acc == null || !str(acc, "password").equals(str(req, "passwd"))) {
                return fail(res, "1", "password error");
            }
            List<JsonObject> contacts = lists.computeIfAbsent("contacts:" + str(req, "account"),
                    k -> new CopyOnWriteArrayList<>());
            res.addProperty("nowtime", String.valueOf(System.currentTimeMillis()));
            JsonArray out = new JsonArray();
            if (op.equals("sync_put")) {
                for (JsonElement e : req.getAsJsonArray("contacts")) {
                    JsonObject c = e.getAsJsonObject();
                    contacts.removeIf(o -> str(o, "uuid").equals(str(c, "uuid")));
                    if (!str(c, "op").isEmpty()) {
                        contacts.add(c);
                    }
                    JsonObject r = new JsonObject();
                    r.addProperty("uuid", str(c, "uuid"));
                    r.addProperty("status", "00");
                    out.add(r);
                }
                res.add("results", out);
                return res;
            }
            int from = str(req, "number").isEmpty() ? 0 : Math.max(0, Integer.parseInt(str(req, "number")) - 1);
            for (int i = from; i < Math.min(from + 20, contacts.size()); i++) {
                out.add(contacts.get(i));
            }
            res.add("contancts", out);
            res.addProperty("number", String.valueOf(Math.max(0, contacts.size() - from - 20)));
            return res;
        }
        // the enterprise address book for the app's contact sync: this server is the one contact
        // server, and its directory holds the expert organisation, its experts' department and
        // every registered account (and the staff added by addMember) as a member, with the
        // departments added by addDepartment, as update file lines (type 0 enterprise,
        // 1 department, 2 member); a later sync gets what was added since
        case "m1_contact_server_query": {
            JsonObject contactServer = new JsonObject();
            contactServer.addProperty("contact_server",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/contacts/directory");
            JsonArray servers = new JsonArray();
            servers.add(contactServer);
            res.add("serverlist", servers);
            return res;
        }
        case "directory": {
            if (acc == null) {
                return fail(res, "1", "no such account");
            }
            long since = time(req, "lasttime");
            List<String[]> lines = new ArrayList<>();
            String[][] depts = {
                {"1", "deptid", EXPERT_ORG, "deptname", "专家组织", "parentid", "0", "deptseq", "1", "op", "a"},
                {"1", "deptid", EXPERT_DEPT, "deptname", "专家", "parentid", EXPERT_ORG, "deptseq", "2", "op", "a"}};
            if (since == 0) {
                lines.add(new String[] {"0", "enter_name", "问专家"});
                lines.addAll(List.of(depts));
            }
            for (JsonObject d : lists.getOrDefault("departments", List.of())) {
                if (time(d, "registered") > since) {
                    String[] line = {"1", "deptid", str(d, "deptid"), "deptname", str(d, "deptname"), "parentid", "0",
                        "deptseq", String.valueOf(lines.size()), "op", "a"};
                    lines.add(line);
                    // its people, unlisted, counted by update lines as members are
                    for (int i = 0; i < d.get("people").getAsInt(); i++) {
                        String[] counted = line.clone();
                        counted[10] = "m";
                        lines.add(counted);
                    }
                }
            }
            Map<String, JsonObject> members = new LinkedHashMap<>(accounts);
            lists.getOrDefault("staff", List.of()).forEach(m -> members.putIfAbsent(str(m, "mobile"), m));
            members.forEach((m, a) -> {
                if (time(a, "registered") > since) {
                    lines.add(new String[] {"2", "empid", m, "parentid", EXPERT_DEPT, "name", str(a, "nickname"),
                            "mobile", m, "empseq", String.valueOf(lines.size())});
                    // the app counts a department's members from its update ("m") lines: one for the
                    // member's department and one for the organisation above it
                    for (String[] d : depts) {
                        String[] counted = d.clone();
                        counted[10] = "m";
                        lines.add(counted);
                    }
                }
            });
            StringBuilder file = new StringBuilder();
            for (String[] l : lines) {
                JsonObject o = new JsonObject();
                o.addProperty("type", l[0]);
                o.addProperty("enter_code", ENTERPRISE);
                o.addProperty("op", "a");
                for (int i = 1; i < l.length; i += 2) {
                    o.addProperty(l[i], l[i + 1]);
                }
                file.append(o).append('\n');
            }
            String id = "contacts/" + System.nanoTime() + ".txt";
            files.put(id, file.toString().getBytes(StandardCharsets.UTF_8));
            res.addProperty("nowtime", String.valueOf(System.currentTimeMillis()));
            res.addProperty("sendnum", String.valueOf(lines.size()));
            res.addProperty("filesize", String.valueOf(files.get(id).length));
            res.addProperty("filedir", "http://127.0.0.1:" + server.getAddress().getPort() + "/" + id);
            return res;
        }
        case "put_send_invitation":
            sms.put(str(req, "invited_person"), "invite from " + str(req, "invite_person"));
            return res;
        // questions: kept as sent, plus ids, asker and state; listed newest first
        case "newquestion": {
            String qid = String.valueOf(System.nanoTime());
            req.addProperty("question_busi_id", "Q" + qid);
            req.addProperty("question_desc", str(req, "question_content"));
            req.addProperty("create_phone_no", mobile);
            req.addProperty("create_no", acc == null ? mobile : str(acc, "nickname"));
            req.addProperty("sp_name", str(req, "create_no"));
            req.addProperty("create_time", now());
            req.addProperty("create_date", now());
            req.addProperty("question_status", "0");
            req.addProperty("im_group_id", "q" + qid);
            req.addProperty("serial_no", "Q" + qid);
            req.remove("token");
            add(res, "questions", "question_id", req);
            // as the product's servers do, the question's room is made with it, kept when empty, its asker the owner
            try {
                makeRoom(str(req, "im_group_id") + "@conference." + domain(), mobile, null);
            } catch (IOException | XMPPException e) {
                System.err.println("backend: no room for question " + qid + ": " + e);
            }
            res.addProperty("question_busi_id", str(req, "question_busi_id"));
            res.addProperty("eq_groupid", str(req, "im_group_id"));
            res.addProperty("eq_qno", str(req, "serial_no"));
            return res;
        }
        case "qryquestionlist":
        case "qryquestionlistwithtag4pc":
        case "qryWaitCloseList":
        case "qryHistory": {
            boolean flows = op.equals("qryHistory") && str(req, "type").equals("2");
            List<JsonObject> all = new ArrayList<>(lists.getOrDefault(flows ? "flows" : "questions", List.of()));
            java.util.Collections.reverse(all);
            if (str(req, "qry_type").equals("1") || op.equals("qryHistory")) {
                all.removeIf(q -> !mobile.equals(str(q, flows ? "creator_id" : "create_phone_no")));
            } else if (str(req, "qry_type").equals("0")) {
                // to handle: assigned to this user, or not yet assigned and raised by someone else
                all.removeIf(q -> !mobile.equals(str(q, "current_handler_id"))
                        && (!str(q, "current_handler_id").isEmpty() || mobile.equals(str(q, "create_phone_no"))));
            } else if (op.equals("qryquestionlistwithtag4pc")) {
                // the question tab: the user's own questions and those the user handles
                all.removeIf(q -> !mobile.equals(str(q, "create_phone_no")) && !mobile.equals(str(q, "current_handler_id")));
                // tag 1 is the closed tab: questions closed or cancelled; tag 0 the open ones
                all.removeIf(q -> !str(req, "sp_tag").isEmpty()
                        && str(req, "sp_tag").equals("1") != CLOSED.contains(str(q, "question_status")));
            } else if (op.equals("qryWaitCloseList")) {
                all.removeIf(q -> !mobile.equals(str(q, "create_phone_no")) || !str(q, "question_status").equals("6"));
            }
            int from = Math.max(0, num(req, "start_record_index", num(req, "start", 1)) - 1);
            int to = num(req, "end_record_index", from + num(req, "row", 20));
            if (req.has("page_no")) {
                from = (num(req, "page_no", 1) - 1) * num(req, "page_size", 20);
                to = from + num(req, "page_size", 20);
            }
            JsonArray page = new JsonArray();
            for (JsonObject q : all.subList(Math.min(from, all.size()), Math.min(to, all.size()))) {
                JsonObject item = q.deepCopy();
                for (String k : q.keySet()) {
                    item.add(k.toUpperCase(), q.get(k));
                }
                item.addProperty("TITLE", str(q, flows ? "sp_name" : "question_title"));
                item.addProperty("CRTIME", flows ? timeText(q, "create_time") : str(q, "create_time"));
                item.addProperty("STATUS", str(q, flows ? "sp_status" : "question_status"));
                item.addProperty("GROUP_ID", str(q, "im_group_id"));
                page.add(item);
            }
            res.add(op.equals("qryHistory") ? "result" : "questions", page);
            return res;
        }
        case "qryquestion": {
            JsonObject q = find("questions", "question_id", str(req, "question_id"));
            if (q == null) {
                return fail(res, "1", "no such question");
            }
            JsonObject question = q.deepCopy();
            question.addProperty("status", str(q, "question_status"));
            question.addProperty("current_no", str(q, "current_handler_name"));
            question.addProperty("current_phone_no", str(q, "current_handler_id"));
            res.add("question", question);
            res.add("camera", attachments(q, "camera", "image"));
            res.add("voices", attachments(q, "voices", "voice"));
            res.add("scanCodes", attachments(q, "scan_code", "scan"));
            return res;
        }
        case "handlequestion": {
            String handover = str(req, "question_operation");
            if (!req.has("question_id") && (handover.equals("12") || handover.equals("13"))
                    && req.has("question_to_ids") && req.getAsJsonArray("question_to_ids").size() > 0) {
                // 交接取单 (12) takes the picked expert's questions in hand to the user; 交接转单 (13)
                // hands the user's to the picked expert
                String user = str(req, "question_dispather_id");
                String picked = str(req.getAsJsonArray("question_to_ids").get(0).getAsJsonObject(), "to_user_id");
                String from = handover.equals("12") ? picked : user;
                String to = handover.equals("12") ? user : picked;
                for (JsonObject held : lists.getOrDefault("questions", List.of())) {
                    if (!from.equals(str(held, "current_handler_id")) || !str(held, "question_status").equals("1")) {
                        continue;
                    }
                    // a handed-over question: its new holder, and the step in its track
                    held.addProperty("current_handler_id", to);
                    held.addProperty("current_handler_name", name(to));
                    addStep(held, req, from, picked);
                    tellQuestionRoom(held, req);
                }
                return res;
            }
            JsonObject q = find("questions", "question_id", str(req, "question_id"));
            if (q == null) {
                return fail(res, "1", "no such question");
            }
            String to = req.has("question_to_ids") && req.getAsJsonArray("question_to_ids").size() > 0
                    ? str(req.getAsJsonArray("question_to_ids").get(0).getAsJsonObject(), "to_user_id")
                    : str(req, "question_owner_id");
            q.addProperty("current_handler_id", to);
            q.addProperty("current_handler_name", accounts.containsKey(to) ? str(accounts.get(to), "nickname") : to);
            q.addProperty("question_status", STATE_AFTER.getOrDefault(str(req, "question_operation"), str(q, "question_status")));
            q.addProperty("reason", str(req, "reason"));
            addStep(q, req, str(req, "question_owner_id"), to);
            tellQuestionRoom(q, req);
            res.addProperty("question_status", str(q, "question_status"));
            return res;
        }
        case "queryFlowLocus": {
            JsonObject q = find("questions", "question_id", str(req, "question_id"));
            if (q == null) {
                return fail(res, "1", "no such question");
            }
            // each step with every key that the app's reader takes, "" where the step has none
            JsonArray locus = q.has("locus") ? q.getAsJsonArray("locus").deepCopy() : new JsonArray();
            for (JsonElement e : locus) {
                for (String k : new String[] {"QUESTION_OWNER_DEPT", "QUESTION_TO_DEPT", "QUESTION_TO_GROUP_NAME",
                        "QUESTION_TO_DEPT_NAME", "REASON"}) {
                    if (!e.getAsJsonObject().has(k)) {
                        e.getAsJsonObject().addProperty(k, "");
                    }
                }
            }
            res.add("FLOWLOCUS", locus);
            return res;
        }
        // a question opened for handling: the dispatcher keeps whom it went to
        case "dispatcherRT": {
            JsonObject q = find("questions", "question_id", str(req, "qsg"));
            if (q == null) {
                return fail(res, "1", "no such question");
            }
            if (!q.has("dispatched")) {
                q.add("dispatched", new JsonArray());
            }
            if (!q.getAsJsonArray("dispatched").contains(req.get("phone"))) {
                q.getAsJsonArray("dispatched").add(req.get("phone"));
            }
            return res;
        }
        // a raised question's group takes its asker and the expert who holds it
        case "addGroupMember": {
            JsonObject q = find("questions", "question_id", str(req, "question_id"));
            if (q == null || !str(q, "im_group_id").equals(str(req, "group_id"))) {
                return fail(res, "1", "no such question group");
            }
            room(str(req, "group_id")).putIfAbsent(str(q, "create_phone_no"), "owner");
            if (!str(q, "current_handler_id").isEmpty()) {
                room(str(req, "group_id")).putIfAbsent(str(q, "current_handler_id"), "member");
            }
            return res;
        }
        // the asker's newest open question: its number, urgency and the expert who holds it
        case "qryurgentinfo": {
            List<JsonObject> open = new ArrayList<>(lists.getOrDefault("questions", List.of()));
            open.removeIf(q -> !mobile.equals(str(q, "create_phone_no")) || CLOSED.contains(str(q, "question_status")));
            JsonObject q = open.isEmpty() ? new JsonObject() : open.get(open.size() - 1);
            res.addProperty("is_urgent", q.has("is_urgent") ? str(q, "is_urgent") : "N");
            res.addProperty("serialNo", str(q, "serial_no"));
            JsonArray persons = new JsonArray();
            if (!str(q, "current_handler_id").isEmpty()) {
                JsonArray locus = q.getAsJsonArray("locus");
                JsonObject person = new JsonObject();
                person.addProperty("STAFF_ID", str(q, "current_handler_id"));
                person.addProperty("PHONE_NO", str(q, "current_handler_id"));
                person.addProperty("LOGIN_NAME", str(q, "current_handler_name"));
                person.addProperty("OPR_TIME", str(locus.get(locus.size() - 1).getAsJsonObject(), "SWITCH_DATA"));
                persons.add(person);
            }
            res.add("urgent_persons", persons);
            return res;
        }
        // the staff's logins, kept as sent
        case "loginlog":
            if (!accounts.containsKey(str(req, "phone_no"))) {
                return fail(res, "0007", "no such staff");
            }
            req.remove("token");
            lists.computeIfAbsent("loginlog", k -> new CopyOnWriteArrayList<>()).add(req);
            return res;
        // short flows: kept as sent, plus ids, creator and state
        case "findAllCatAndSp":
            res.add("results", list("flowcats"));
            return res;
        case "querySpConfig": {
            JsonObject t = find("flowtypes", "sp_id", str(req, "sp_id"));
            if (t == null) {
                return fail(res, "1", "no such flow type");
            }
            copy(t, res);
            return res;
        }
        case "addSpInfo": {
            JsonObject t = find("flowtypes", "sp_id", str(req, "sp_id"));
            if (t == null) {
                return fail(res, "1", "no such flow type");
            }
            req.addProperty("sp_name", str(t, "sp_name"));
            req.addProperty("sp_desc", str(t, "sp_desc"));
            req.addProperty("sp_code", str(t, "sp_code"));
            req.addProperty("current_handler_id", str(t, "sp_handler"));
            req.addProperty("current_handler_name", accounts.containsKey(str(t, "sp_handler"))
                    ? str(accounts.get(str(t, "sp_handler")), "nickname") : str(t, "sp_handler"));
            String sid = String.valueOf(System.nanoTime());
            req.addProperty("serial_no", "S" + sid);
            req.addProperty("im_group_id", "s" + sid);
            req.addProperty("sp_content", str(req, "sp_note"));
            // given to its handler at once: 1 is "处理中" on the detail screen (0 待处理, 2 申请办结, 3 已结案)
            req.addProperty("sp_status", "1");
            req.addProperty("creator_id", mobile);
            req.addProperty("creator_name", acc == null ? mobile : str(acc, "nickname"));
            // times in milliseconds, as queryMySpInfoList is read
            req.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
            req.addProperty("last_modify_time", now());
            req.remove("token");
            // each user's own operation on the flow (opr_type), by number
            req.add("oprs", new JsonObject());
            track(req, "0", "1", "0", str(req, "creator_name"), str(req, "current_handler_name"), "");
            add(res, "flows", "sid", req);
            // as for a question, the flow's room is made with it, its creator the owner and its handler a member;
            // both are told, on which their apps join it (the creator's app makes no room of its own)
            String roomJid = str(req, "im_group_id") + "@conference." + domain();
            String handler = str(req, "current_handler_id");
            room(roomJid).put(mobile, "owner");
            room(roomJid).putIfAbsent(handler, "member");
            try {
                makeRoom(roomJid, mobile, null);
                tellMembers(roomJid, mobile, List.of(handler), new LinkedHashSet<>(List.of(mobile, handler)));
            } catch (IOException | XMPPException e) {
                System.err.println("backend: no room for flow " + sid + ": " + e);
            }
            res.addProperty("im_group_id", str(req, "im_group_id"));
            return res;
        }
        // the short-flow tab: the flows the user created or holds, sp_tag "1" those ended (3 已结案, 4 已撤单), "0" the others
        case "queryMySpInfoList": {
            JsonArray mine = new JsonArray();
            for (JsonObject f : lists.getOrDefault("flows", List.of())) {
                if ((mobile.equals(str(f, "creator_id")) || mobile.equals(str(f, "current_handler_id")))
                        && str(req, "sp_tag").equals("1") == List.of("3", "4").contains(str(f, "sp_status"))) {
                    mine.add(f);
                }
            }
            res.add("sp_info_list", mine);
            return res;
        }
        // 待我处理 and 我已处理: the flows that wait on the user or that the user handled (1 转派, 2 办结),
        // each with the user's own opr_type and its create time as the text the lists show
        case "spInfoListNew": {
            JsonArray mine = new JsonArray();
            for (JsonObject f : lists.getOrDefault("flows", List.of())) {
                String own = str(f.getAsJsonObject("oprs"), mobile);
                if (own.equals("1") || own.equals("2")
                        || mobile.equals(str(f, "current_handler_id")) && !List.of("3", "4").contains(str(f, "sp_status"))) {
                    JsonObject row = f.deepCopy();
                    row.addProperty("opr_type", own);
                    row.addProperty("create_time", timeText(f, "create_time"));
                    mine.add(row);
                }
            }
            res.add("sp_info_list", mine);
            return res;
        }
        case "querySpInfo": {
            JsonObject f = find("flows", "sid", str(req, "sid"));
            if (f == null) {
                return fail(res, "1", "no such flow");
            }
            copy(f, res);
            // a flow sent without attachments still answers its three (empty) lists
            for (String k : new String[] {"voice_list", "camera_list", "scancode_list"}) {
                if (!res.has(k)) {
                    res.add(k, new JsonArray());
                }
            }
            return res;
        }
        case "handleShortFlow": {
            JsonObject f = find("flows", "sid", str(req, "sid"));
            if (f == null) {
                return fail(res, "1", "no such flow");
            }
            // opr_type 9 取回: the creator takes the flow back from its handler
            if ("9".equals(str(req, "opr_type"))) {
                if (!str(req, "userId").equals(str(f, "creator_id"))) {
                    return fail(res, "1", "not the creator");
                }
                track(f, str(f, "sp_status"), str(f, "sp_status"), "9", str(f, "current_handler_name"), str(f, "creator_name"), "");
                f.addProperty("current_handler_id", str(f, "creator_id"));
                f.addProperty("current_handler_name", str(f, "creator_name"));
            }
            // opr_type 6 退单 (the chat's 回退): the handler returns the flow to its creator; with no handler it is
            // 5, 退单待撤单 on the detail screen, and leaves the handler's lists
            if ("6".equals(str(req, "opr_type"))) {
                if (!str(req, "userId").equals(str(f, "current_handler_id"))) {
                    return fail(res, "1", "not the handler");
                }
                track(f, str(f, "sp_status"), "5", "6", str(f, "current_handler_name"), str(f, "creator_name"), "");
                f.addProperty("sp_status", "5");
                f.addProperty("current_handler_id", "");
                f.addProperty("current_handler_name", "");
            }
            f.getAsJsonObject("oprs").addProperty(str(req, "userId"), str(req, "opr_type"));
            f.addProperty("last_modify_time", now());
            return res;
        }
        case "queryShortFlowTrack": {
            JsonObject f = find("flows", "sid", str(req, "sid"));
            if (f == null) {
                return fail(res, "1", "no such flow");
            }
            res.add("FLOWLOCUS", f.getAsJsonArray("locus"));
            return res;
        }
        // the creator urges a flow (5 催单); its handler passes flows on (1 转派), each a step of the log
        case "urgeSpInfo":
        case "spInfoTurnNext": {
            boolean urge = op.equals("urgeSpInfo");
            for (String sid : str(req, urge ? "sid" : "sp_ids").split(",")) {
                JsonObject f = find("flows", "sid", sid);
                if (f == null || !mobile.equals(str(f, urge ? "creator_id" : "current_handler_id"))) {
                    return fail(res, "1", "no such flow of the user");
                }
                track(f, str(f, "sp_status"), str(f, "sp_status"), urge ? "5" : "1", name(mobile),
                        str(f, "current_handler_name"), str(req, "done_content"));
                // opr_type sorts the lists: "" or 9 待我处理, 1 (转派) or 2 (办结) 我已处理
                if (!urge) {
                    f.getAsJsonObject("oprs").addProperty(mobile, "1");
                }
                f.addProperty("last_modify_time", now());
            }
            return res;
        }
        case "retreatSpInfo":
        case "doneSpInfo":
        case "endSpInfo": {
            JsonObject f = find("flows", "sid", str(req, "sid"));
            if (f == null) {
                return fail(res, "1", "no such flow");
            }
            String pre = str(f, "sp_status");
            copy(req, f);
            f.addProperty("sp_status", op.equals("retreatSpInfo") ? "4" : op.equals("doneSpInfo") ? "2" : "3");
            // the progress log's short-flow actions: 2 办结, 3 结案, 6 退单
            track(f, pre, str(f, "sp_status"), op.equals("retreatSpInfo") ? "6" : op.equals("doneSpInfo") ? "2" : "3",
                    acc == null ? mobile : str(acc, "nickname"), str(f, "creator_name"),
                    str(req, op.equals("retreatSpInfo") ? "retreat_content" : "done_content"));
            f.addProperty("retreat_flag", op.equals("retreatSpInfo") ? "1" : "0");
            if (op.equals("doneSpInfo")) {
                f.getAsJsonObject("oprs").addProperty(mobile, "2");
            }
            f.addProperty(op.equals("endSpInfo") ? "end_time" : "done_time", String.valueOf(System.currentTimeMillis()));
            f.addProperty("last_modify_time", now());
            return res;
        }
        // message history: the account's one-to-one chats as prosody archives them (mod_mam), zipped
        case "download_msg":
        case "download_p2p_msg":
            if (acc == null) {
                return fail(res, "1", "not registered");
            }
            try {
                res.addProperty("file_url", history(mobile, str(acc, "im_password"), str(req, "relator"),
                        str(req, "filter_msgId")));
            } catch (IOException | XMPPException e) {
                return fail(res, "1", String.valueOf(e));
            }
            return res;
        // chat rooms and groups: members and roles kept per room (the XMPP rooms themselves are prosody's)
        case "m1_chatroom_member_add": {
            Map<String, String> room = room(str(req, "roomJID"));
            room.putIfAbsent(str(req, "userJID"), "owner");
            List<String> added = new ArrayList<>();
            for (JsonElement e : req.getAsJsonArray("memberlist")) {
                room.put(str(e.getAsJsonObject(), "memberJID"), str(e.getAsJsonObject(), "role"));
                added.add(str(e.getAsJsonObject(), "memberJID"));
            }
            try {
                tellMembers(str(req, "roomJID"), str(req, "userJID"), added);
            } catch (IOException | XMPPException e) {
                return fail(res, "1", String.valueOf(e));
            }
            return res;
        }
        case "m1_chatroom_leave":
            return room(str(req, "roomJID")).remove(str(req, "memberJID")) != null ? res : fail(res, "1", "not a member");
        case "m1_chatroom_role_set":
            if (!"owner".equals(room(str(req, "roomJID")).get(str(req, "owner")))) {
                return fail(res, "1", "not the owner");
            }
            room(str(req, "roomJID")).put(str(req, "user"), str(req, "role"));
            return res;
        case "m1_chatroom_dissolution":
            if (!"owner".equals(room(str(req, "roomname")).get(str(req, "owner")))) {
                return fail(res, "1", "not the owner");
            }
            rooms.remove(str(req, "roomname").split("@")[0]);
            return res;
        case "check_chatroom_role": {
            String held = null;
            for (Map.Entry<String, String> m : room(str(req, "roomId")).entrySet()) {
                if (m.getKey().split("@")[0].equals(str(req, "username").split("@")[0])) {
                    held = m.getValue();
                }
            }
            if (held == null) {
                return fail(res, "1", "not a member");
            }
            res.addProperty("role", held);
            return res;
        }
        case "m1_chatroom_members_query":
            res.add("memberlist", members(room(str(req, "roomJID"))));
            return res;
        case "m1_chatroom_query":
        case "m1_chatroom_all_members": {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Map<String, String>> r : rooms.entrySet()) {
                if (r.getValue().containsKey(str(req, "userJID"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("roomJID", r.getKey() + "@conference");
                    o.add("memberlist", members(r.getValue()));
                    out.add(o);
                }
            }
            res.add("roomlist", out);
            return res;
        }
        case "m1_group_add":
            req.addProperty("owner", str(req, "creator"));
            add(res, "groups", "groupId", req);
            room(str(req, "groupId")).put(str(req, "creator"), "owner");
            // as the IM server does, the group's room is made on the XMPP server
            try {
                makeRoom(str(req, "groupId") + "@conference." + domain(), str(req, "creator"), str(req, "subject"));
            } catch (IOException | XMPPException e) {
                lists.get("groups").remove(req);
                rooms.remove(str(req, "groupId"));
                res.remove("groupId");
                return fail(res, "1", String.valueOf(e));
            }
            return res;
        case "m1_group_edit":
            return update(res, "groups", "groupId", req);
        case "m1_group_search": {
            JsonArray out = new JsonArray();
            for (JsonObject g : lists.getOrDefault("groups", List.of())) {
                if (str(g, "subject").contains(str(req, "search")) || str(g, "groupId").equals(str(req, "search"))) {
                    JsonObject o = g.deepCopy();
                    o.addProperty("count", String.valueOf(room(str(g, "groupId")).size()));
                    out.add(o);
                }
            }
            res.add("list", out);
            return res;
        }
        case "m1_group_join":
            if (find("groups", "groupId", str(req, "groupId")) == null) {
                return fail(res, "1", "no such group");
            }
            lists.computeIfAbsent("joins", k -> new CopyOnWriteArrayList<>()).add(req);
            return res;
        case "m1_group_audit": {
            JsonObject g = find("groups", "groupId", str(req, "groupId"));
            if (g == null || !str(g, "owner").equals(str(req, "auditor"))) {
                return fail(res, "1", "not the owner");
            }
            if (lists.getOrDefault("joins", List.of()).removeIf(j -> str(j, "groupId").equals(str(req, "groupId"))
                    && str(j, "joiner").equals(str(req, "joiner"))) && "1".equals(str(req, "operateType"))) {
                room(str(req, "groupId")).put(str(req, "joiner"), "member");
            }
            return res;
        }
        // a message to several (a batch thread's numbers): each gets it as its sender's chat message
        case "m1_contact_p2p_send": {
            JsonObject sender = accounts.get(str(req, "from_user"));
            if (sender == null) {
                return fail(res, "1", "no such sender");
            }
            List<Message> sent = new ArrayList<>();
            for (String to : str(req, "to_user").split(",")) {
                Message m = new Message(to + "@" + domain(), Message.Type.chat);
                m.setPacketID(str(req, "id"));
                m.setBody(str(req, "body"));
                sent.add(m);
            }
            try {
                send(str(req, "from_user"), str(sender, "im_password"), sent);
            } catch (IOException | XMPPException e) {
                return fail(res, "1", String.valueOf(e));
            }
            return res;
        }
        // no intercom talks and no read reports are held: both lists are empty
        case "m1_talk_query":
            res.add("conflist", new JsonArray());
            return res;
        case "get_msg_status":
            res.add("data", new JsonArray());
            res.addProperty("queryTime", String.valueOf(System.currentTimeMillis()));
            return res;
        // music catalogue (filled by addSong)
        case "search.json":
        case "show.json":
        case "play.json": {
            JsonObject response = new JsonObject();
            JsonObject song = find("songs", "songId", str(req, "songId"));
            response.addProperty("result", op.equals("search.json") || song != null ? "0" : "1");
            if (op.equals("search.json")) {
                JsonArray found = new JsonArray();
                for (JsonObject o : lists.getOrDefault("songs", List.of())) {
                    if ((str(o, "title") + str(o, "singer")).contains(str(req, "term"))) {
                        found.add(o);
                    }
                }
                JsonObject object = new JsonObject();
                object.add("result", found);
                response.add("object", object);
            } else if (song != null) {
                response.add("object", song);
            }
            JsonObject out = new JsonObject();
            out.add("response", response);
            return out;
        }
        // announcements (filled by addAffiche), a page of them newest first; a reader's clean_time
        // hides those published up to it
        case "qryAllAffiche": {
            JsonObject reader = accounts.get(str(req, "phone_no"));
            if (reader == null) {
                return fail(res, "0007", "no such staff");
            }
            String cleaned = str(reader, "affiche_clean_time");
            List<JsonObject> shown = new ArrayList<>(lists.getOrDefault("affiches", List.of()));
            shown.removeIf(a -> str(a, "PUBLISH_DATE").compareTo(cleaned) <= 0);
            int rows = num(req, "rows", 10);
            int from = Math.max(0, num(req, "start", 1) - 1) * rows;
            JsonArray out = new JsonArray();
            shown.subList(Math.min(from, shown.size()), Math.min(from + rows, shown.size())).forEach(out::add);
            res.add("affiche", out);
            res.addProperty("clean_time", cleaned);
            res.addProperty("last_read_time", str(reader, "affiche_read_time"));
            return res;
        }
        case "saveReadTime": {
            JsonObject reader = accounts.get(str(req, "phone_no"));
            if (reader == null) {
                return fail(res, "0007", "no such staff");
            }
            reader.addProperty("affiche_read_time", str(req, "read_time"));
            reader.addProperty("affiche_clean_time", str(req, "clean_time"));
            return res;
        }
        // shop catalogue (filled by addGoods)
        case "mall_categorylist": {
            JsonArray out = new JsonArray();
            for (JsonObject c : lists.getOrDefault("categories", List.of())) {
                if (str(req, "pid").isEmpty() || str(req, "pid").equals(str(c, "pid"))) {
                    out.add(c);
                }
            }
            res.add("categorylist", out);
            return res;
        }
        case "mall_goodslist_c":
        case "mall_goodslist_gm": {
            List<JsonObject> all = new ArrayList<>(lists.getOrDefault("goods", List.of()));
            boolean byCategory = op.equals("mall_goodslist_c");
            // the app's "all" tab asks for category "all": every category's goods
            all.removeIf(g -> byCategory ? !"all".equals(str(req, "category_id")) && !str(g, "category_id").equals(str(req, "category_id"))
                    : !str(g, "name").contains(str(req, "goods_name")));
            int count = num(req, "count", 20);
            int from = Math.max(0, num(req, "start_page", 1) - 1) * count;
            JsonArray out = new JsonArray();
            all.subList(Math.min(from, all.size()), Math.min(from + count, all.size())).forEach(out::add);
            res.add("goodslist", out);
            return res;
        }
        // experts: every account with an expert role, in one organisation per local group
        case "qrySpecifiedOrgByLocalgroup": {
            // "-1" or none asks for every organisation: the one of the address book, the default
            String group = str(req, "local_group").isEmpty() || str(req, "local_group").equals("-1")
                    ? EXPERT_ORG : str(req, "local_group");
            JsonArray experts = new JsonArray();
            accounts.forEach((m, a) -> {
                if (!a.has("role") || "1234".contains(str(a, "role"))) {
                    JsonObject e = new JsonObject();
                    e.addProperty("PHONE_NO", m);
                    e.addProperty("ORG_GROUP", EXPERT_DEPT);
                    e.addProperty("EXPERT_DESC", str(a, "nickname"));
                    experts.add(e);
                }
            });
            JsonObject org = new JsonObject();
            org.addProperty("local_group", group);
            org.add("experts", experts);
            JsonObject dept = new JsonObject();
            dept.addProperty("GROUP_ID", EXPERT_DEPT);
            dept.addProperty("PARENT_ID", group);
            dept.addProperty("DESCRIBE", "专家");
            JsonArray depts = new JsonArray();
            depts.add(dept);
            org.add("depts", depts);
            org.add("subjects", new JsonArray());
            JsonArray orgs = new JsonArray();
            orgs.add(org);
            res.addProperty("defaultgrpid", group);
            res.add("org_list", orgs);
            return res;
        }
        case "saveExpertGroup":
            req.remove("token");
            return add(res, "expertgroups", "expert_group_id", req);
        case "detail": {
            JsonObject g = find("expertgroups", "group_id", str(req, "im_group_id"));
            if (g == null) {
                return fail(res, "1", "no such group");
            }
            JsonObject result = new JsonObject();
            result.addProperty("CREATE_TIME", str(g, "create_time"));
            result.addProperty("CREATEOR", str(g, "creator"));
            result.addProperty("LOGIN_NAME", accounts.containsKey(str(g, "creator"))
                    ? str(accounts.get(str(g, "creator")), "nickname") : str(g, "creator"));
            result.addProperty("TITLE", str(g, "title"));
            result.addProperty("STATUS", g.has("status") ? str(g, "status") : "0");
            result.addProperty("CHIEF", str(g, "creator"));
            res.add("result", result);
            return res;
        }
        // an expert group's chat: experts join it (copied to) or it ends (operation 2), a step of its track each
        case "handleExpert": {
            JsonObject g = find("expertgroups", "group_id", str(req, "group_id"));
            if (g == null) {
                return fail(res, "1", "no such group");
            }
            List<String> joined = new ArrayList<>(List.of(str(req, "copyto").split(",")));
            joined.removeIf(String::isEmpty);
            joined.forEach(m -> room(str(req, "group_id")).put(m, "member"));
            try {
                tellMembers(str(req, "group_id") + "@conference." + domain(), str(req, "operator"), joined);
            } catch (IOException | XMPPException e) {
                return fail(res, "1", String.valueOf(e));
            }
            if (str(req, "opr_type").equals("2")) {
                g.addProperty("status", "2");
            }
            JsonArray track = new JsonArray();
            JsonObject step = new JsonObject();
            step.addProperty("ACCESS_TIME", now());
            step.addProperty("NAME", name(str(req, "operator")));
            step.addProperty("TYPE", str(req, "opr_type").equals("2") ? "2" : "1");
            track.add(step);
            if (g.has("track")) {
                track.addAll(g.getAsJsonArray("track"));
            }
            g.add("track", track);
            return res;
        }
        // the track, newest first, ends with the group's creation (0)
        case "queryFindExpertTrack": {
            JsonObject g = find("expertgroups", "group_id", str(req, "group_id"));
            if (g == null) {
                return fail(res, "1", "no such group");
            }
            JsonArray track = g.has("track") ? g.getAsJsonArray("track").deepCopy() : new JsonArray();
            JsonObject made = new JsonObject();
            made.addProperty("ACCESS_TIME", str(g, "create_time"));
            made.addProperty("NAME", name(str(g, "creator")));
            made.addProperty("TYPE", "0");
            track.add(made);
            res.add("FLOWLOCUS", track);
            return res;
        }
        // after an evaluation the group takes the state sent
        case "expertgroupnotice": {
            JsonObject g = find("expertgroups", "group_id", str(req, "group_id"));
            if (g == null) {
                return fail(res, "1", "no such group");
            }
            g.addProperty("status", str(req, "type"));
            return res;
        }
        case "qryDescByGroupId": {
            String desc = Map.of(EXPERT_ORG, "专家组织", EXPERT_DEPT, "专家").get(str(req, "group_id"));
            if (desc == null) {
                return fail(res, "1", "no such department");
            }
            res.addProperty("d_desc", desc);
            return res;
        }
        // the levels, open to a click while the group's question or flow has no evaluation
        case "queryEvaluationInfo": {
            String id = str(req, "group_id");
            JsonObject held = id.isEmpty() ? null : findAny("im_group_id", id);
            held = held != null || id.isEmpty() ? held : findAny("sid", id);
            held = held != null ? held : find("questions", "question_id", str(req, "question_id"));
            if (held == null) {
                return fail(res, "1", "nothing to evaluate");
            }
            JsonArray levels = new JsonArray();
            for (String[] l : LEVELS) {
                JsonObject level = new JsonObject();
                level.addProperty("ESTIMATE_LEVEL", l[0]);
                level.addProperty("EVALUATION_MSG", l[1]);
                level.addProperty("MINSCORE", l[2]);
                level.addProperty("MAXSCORE", l[3]);
                level.addProperty("ISCANCLICK", held.has("estimate") ? "0" : "1");
                levels.add(level);
            }
            res.add("evaluations", levels);
            return res;
        }
        case "estimate": {
            JsonObject q = find("questions", "question_id", str(req, "question_id"));
            if (q == null) {
                return fail(res, "1", "no such question");
            }
            req.remove("token");
            q.add("estimate", req);
            return res;
        }
        // staff presence: a heartbeat within ten minutes counts as online
        case "holdStaffBeat": {
            acc = accounts.get(str(req, "phone_no"));
            if (acc == null) {
                return fail(res, "0007", "no such staff");
            }
            acc.addProperty("beat", System.currentTimeMillis());
            JsonObject state = new JsonObject();
            state.addProperty("behavior", str(acc, "behavior"));
            JsonObject result = new JsonObject();
            result.add("STATUS", state);
            res.add("result", result);
            return res;
        }
        case "signinorout":
            if (acc == null) {
                return fail(res, "0007", "no such staff");
            }
            acc.addProperty("behavior", str(req, "behavior"));
            return res;
        case "qryonlinestaff": {
            JsonArray online = new JsonArray();
            accounts.forEach((m, a) -> {
                if (System.currentTimeMillis() - time(a, "beat") < 600000) {
                    online.add(m);
                }
            });
            res.add("result", online);
            return res;
        }
        // frequent contacts of a staff member, kept as phone numbers
        case "addTopContact":
        case "delTopContact": {
            List<JsonObject> top = lists.computeIfAbsent("top:" + str(req, "userId"), k -> new CopyOnWriteArrayList<>());
            top.removeIf(o -> str(o, "contecterId").equals(str(req, "contecterId")));
            if (op.equals("addTopContact")) {
                top.add(req);
            }
            return res;
        }
        case "qryTopContact": {
            JsonArray top = new JsonArray();
            lists.getOrDefault("top:" + mobile, List.of()).forEach(o -> top.add(str(o, "contecterId")));
            res.add("contacts", top);
            return res;
        }
        // expert statistics, counted from the questions held: answers (operation 6 steps, and
        // those within an hour of the question), evaluations received and askers helped
        case "MedalRank10": {
            JsonObject result = new JsonObject();
            String[] boards = {"zg", "gs", "hd", "ya"};
            for (int b = 0; b < boards.length; b++) {
                final int board = b;
                List<String> ranked = new ArrayList<>(accounts.keySet());
                ranked.removeIf(p -> score(p, board) == 0);
                ranked.sort((x, y) -> score(y, board) - score(x, board));
                JsonArray rows = new JsonArray();
                for (String p : ranked.subList(0, Math.min(10, ranked.size()))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("ROWNUM", rows.size() + 1);
                    row.addProperty("NAME", name(p));
                    row.addProperty("PHONE", p);
                    row.addProperty("NUM", score(p, board));
                    row.addProperty("STAR", Math.min(5, score(p, board)));
                    row.addProperty("C4", str(accounts.get(p), "departmentId"));
                    row.addProperty("DEPTNAME", str(accounts.get(p), "departmentId"));
                    rows.add(row);
                }
                result.add(boards[b], rows);
            }
            res.add("result", result);
            return res;
        }
        case "expert_info": {
            String p = str(req, "phone");
            String month = now().substring(0, 7);
            int thisMonth = 0;
            for (JsonObject[] a : answers()) {
                thisMonth += p.equals(str(a[1], "QUESTION_DISPATHER_ID")) && str(a[1], "SWITCH_DATA").startsWith(month) ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("JF_CUR_MONTH", thisMonth);
            data.addProperty("JF_TOTAL", score(p, 0));
            JsonArray medals = new JsonArray();
            String[][] kinds = {{"ZG", "成果"}, {"GS", "效率"}, {"HD", "专业"}, {"WRM", "暖心"}};
            for (int b = 0; b < kinds.length; b++) {
                JsonObject medal = new JsonObject();
                medal.addProperty("TYPE", kinds[b][0]);
                medal.addProperty("DESC", kinds[b][1]);
                medal.addProperty("NUM", score(p, b));
                medals.add(medal);
            }
            data.add("XZ_ORDER", medals);
            res.add("data", data);
            return res;
        }
        // per department of the answering experts: mean minutes to an answer, evaluations received
        case "deptRank": {
            Map<String, long[]> depts = new LinkedHashMap<>();
            for (JsonObject[] a : answers()) {
                JsonObject acc2 = accounts.get(str(a[1], "QUESTION_DISPATHER_ID"));
                long[] d = depts.computeIfAbsent(acc2 == null ? "" : str(acc2, "departmentId"), k -> new long[3]);
                d[0] += minutes(str(a[0], "create_time"), str(a[1], "SWITCH_DATA"));
                d[1]++;
                d[2] += a[0].has("estimate") && str(a[0].getAsJsonObject("estimate"), "expert")
                        .equals(str(a[1], "QUESTION_DISPATHER_ID")) ? 1 : 0;
            }
            JsonArray resRows = new JsonArray();
            JsonArray satRows = new JsonArray();
            depts.forEach((id, d) -> {
                JsonObject r = new JsonObject();
                r.addProperty("DEPT_ID_C4", id);
                r.addProperty("DEPT_NAME_C4", id);
                r.addProperty("order", resRows.size() + 1);
                JsonObject sat = r.deepCopy();
                r.addProperty("RES_TIME", (double) d[0] / d[1]);
                sat.addProperty("SAT", d[2]);
                resRows.add(r);
                satRows.add(sat);
            });
            JsonObject result = new JsonObject();
            result.add("res", resRows);
            result.add("sat", satRows);
            res.add("result", result);
            return res;
        }
        // the watchers' statistics over the day asked (offsetday 0 today, 1 yesterday, 7 the last
        // seven days, another the day that many days back), counted from the questions the address
        // book's members raised: the experts' department, the one department that holds members,
        // is the one unit, and a unit asked (selectedUnit) has its members who raised questions as
        // units. Response (q/res) is an answer within five minutes, solution (q/sol) an answer (and
        // one within two hours), satisfaction (q/sat and the evaluations' e/sol) an evaluation of
        // the first level's score among those evaluated; fq without a unit is the index's figures
        case "fq":
        case "res":
        case "sat":
        case "sol": {
            String unit = str(req, "selectedUnit");
            if (!path.contains("/watcher/") || op.equals("fq") && req.has("selectedUnit")) {
                return null;
            }
            int days = num(req, "offsetday", 0);
            String from = java.time.LocalDate.now().minusDays(days == 7 ? 6 : days).toString();
            String to = days == 7 ? java.time.LocalDate.now().toString() : from;
            // per unit: raised, answered, answered within two hours, within five minutes, evaluated, satisfied
            Map<String, long[]> units = new LinkedHashMap<>();
            if (unit.isEmpty()) {
                units.put(EXPERT_DEPT, new long[6]);
            }
            long[] all = new long[6];
            for (JsonObject q : lists.getOrDefault("questions", List.of())) {
                String day = str(q, "create_time").substring(0, 10);
                String asker = str(q, "create_phone_no");
                if (accounts.containsKey(asker) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0
                        && (unit.isEmpty() || unit.equals(EXPERT_DEPT) || unit.equals(asker))) {
                    long first = answers().stream().filter(a -> a[0] == q)
                            .mapToLong(a -> minutes(str(q, "create_time"), str(a[1], "SWITCH_DATA"))).min().orElse(-1);
                    String score = q.has("estimate") ? "0" + str(q.getAsJsonObject("estimate"), "score").replaceAll("[^0-9.]", "") : "";
                    long[] counts = {1, first >= 0 ? 1 : 0, first >= 0 && first < 120 ? 1 : 0, first >= 0 && first < 5 ? 1 : 0,
                        score.isEmpty() ? 0 : 1, !score.isEmpty() && Double.parseDouble(score) >= Double.parseDouble(LEVELS[0][2]) ? 1 : 0};
                    long[] u = units.computeIfAbsent(unit.isEmpty() ? EXPERT_DEPT : asker, k -> new long[6]);
                    for (int i = 0; i < 6; i++) {
                        u[i] += counts[i];
                        all[i] += counts[i];
                    }
                }
            }
            JsonObject result = new JsonObject();
            if (op.equals("fq")) {
                String[] names = {"Q_TOTAL", "Q_SOLUTION", "Q_2H_SOLUTION", "Q_5M_RES", "FE_TOTAL", "Q_SAT"};
                for (int i = 0; i < 6; i++) {
                    result.addProperty(names[i], all[i]);
                }
                result.addProperty("FE_SOLUTION", all[5]);
                // the short flows raised that day, and those done or closed
                long flows = 0;
                long done = 0;
                for (JsonObject f : lists.getOrDefault("flows", List.of())) {
                    String day = java.time.Instant.ofEpochMilli(time(f, "create_time"))
                            .atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
                    if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                        flows++;
                        done += List.of("2", "3").contains(str(f, "sp_status")) ? 1 : 0;
                    }
                }
                result.addProperty("SP_TOTAL", flows);
                result.addProperty("SP_SOLUTION", done);
                res.add("result", result);
                return res;
            }
            // each kind's base and counted figures (as indexed above), and their names: the totals', a unit's
            boolean solution = path.contains("/q/sol");
            boolean satisfaction = path.contains("/q/sat") || path.contains("/e/sol");
            if (!solution && !satisfaction && !path.contains("/q/res")) {
                return null;
            }
            int base = satisfaction ? 4 : 0;
            int counted = solution ? 1 : satisfaction ? 5 : 3;
            String[] keys = solution ? new String[] {"q_num_total", "sol_num_total", "q_sol_avg", "q_num", "sol_num", "q_all_sol", "q_all_str"}
                    : !satisfaction ? new String[] {"total", "responseTotal", "response", "q_num", "res_num", "q_res", "q_res_str"}
                    : path.contains("/q/sat") ? new String[] {"total", "sat_total", "sat", "q_num", "sat_num", "q_stat", "q_sat_str"}
                    : new String[] {"total", "closeTotal", "solve", "e_num", "sol_num", "e_sol", "e_sol_str"};
            List<Map.Entry<String, long[]>> ranked = new ArrayList<>(units.entrySet());
            ranked.sort((x, y) -> Double.compare(rate(y.getValue()[counted], y.getValue()[base]), rate(x.getValue()[counted], x.getValue()[base])));
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, long[]> e : ranked) {
                long[] u = e.getValue();
                JsonObject row = new JsonObject();
                row.addProperty("unitID", e.getKey());
                row.addProperty("unitName", unit.isEmpty() ? "专家" : name(e.getKey()));
                row.addProperty(keys[3], u[base]);
                row.addProperty(keys[4], u[counted]);
                row.addProperty(keys[5], rate(u[counted], u[base]));
                row.addProperty(keys[6], String.format("%.1f%%", rate(u[counted], u[base]) * 100));
                if (keys[4].equals("sat_num")) {
                    // the chart reads the count as stat_num, the table as sat_num
                    row.addProperty("stat_num", u[counted]);
                }
                if (solution) {
                    row.addProperty("q_sol", rate(u[2], u[0]));
                    row.addProperty("q_sol_str", String.format("%.1f%%", rate(u[2], u[0]) * 100));
                }
                row.addProperty("ranking", rows.size() + 1);
                // a department opens its members; a member is the last level
                row.addProperty("is_subject", unit.isEmpty() ? "N" : "Y");
                rows.add(row);
            }
            JsonObject totals = solution ? result : res;
            totals.addProperty(keys[0], all[base]);
            totals.addProperty(keys[1], all[counted]);
            totals.addProperty(keys[2], rate(all[counted], all[base]));
            totals.addProperty(solution ? "endtime" : "end", now());
            if (solution) {
                result.addProperty("q_sol_str_avg", String.format("%.1f%%", rate(all[counted], all[base]) * 100));
                result.addProperty("all_num", all[base]);
                result.addProperty("all_sol", rate(all[counted], all[base]));
                result.add("rankRecord", rows);
                res.add("result", result);
            } else {
                res.add("result", rows);
            }
            return res;
        }
        // red packets: one for each evaluated answer of the expert, its money the evaluation's
        // score; its id is the question's place in the list, and gift/get takes it
        case "my":
        case "get": {
            if (!path.contains("/gift/")) {
                return null;
            }
            List<JsonObject> qs = lists.getOrDefault("questions", List.of());
            String p = str(req, "phone");
            if (op.equals("get")) {
                int i = num(req, "questions", 0) - 1;
                if (i < 0 || i >= qs.size() || !qs.get(i).has("estimate")
                        || !p.equals(str(qs.get(i).getAsJsonObject("estimate"), "expert"))) {
                    return fail(res, "1", "no such gift");
                }
                qs.get(i).addProperty("gift_got", "1");
                return res;
            }
            JsonArray gifts = new JsonArray();
            double total = 0;
            double got = 0;
            for (int i = 0; i < qs.size(); i++) {
                JsonObject q = qs.get(i);
                if (q.has("estimate") && p.equals(str(q.getAsJsonObject("estimate"), "expert"))) {
                    double money = Double.parseDouble("0" + str(q.getAsJsonObject("estimate"), "score").replaceAll("[^0-9.]", ""));
                    JsonObject g = new JsonObject();
                    g.addProperty("QUESTION_ID", i + 1);
                    g.addProperty("QUESTION_TITLE", str(q, "question_desc"));
                    g.addProperty("MONEY", money);
                    g.addProperty("GIFT_TIME", str(q, "create_time"));
                    g.addProperty("IS_GETED", q.has("gift_got") ? 1 : 0);
                    gifts.add(g);
                    total += money;
                    got += q.has("gift_got") ? money : 0;
                }
            }
            int from = (Math.max(1, num(req, "pno", 1)) - 1) * num(req, "psize", 20);
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(gifts.size(), from + num(req, "psize", 20)); i++) {
                page.add(gifts.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("GIFT_LIST", page);
            data.addProperty("TOTAL_GIFT", gifts.size());
            data.addProperty("TOTAL_MONEY", total);
            data.addProperty("TOTAL_PAYMONEY", got);
            res.add("data", data);
            return res;
        }
        default:
            return null;
        }
    }

    /**
     * A fresh session for a good login or registration, in the fields the app's login keeps:
     * the IM account (the mobile, with the password it was registered with, DES-encrypted as the
     * app's DesCipher reads it), the labels and whether a newer head image waits on the server.
     */
    private static JsonObject login(JsonObject res, String mobile, JsonObject acc, String photoTime) {
        String session = Long.toHexString(RANDOM.nextLong());
        acc.addProperty("sessionId", session);
        tokens.put(session, mobile);
        res.addProperty("sessionId", session);
        res.addProperty("mobile", mobile);
        res.addProperty("username", mobile);
        res.addProperty("nickname", str(acc, "nickname"));
        res.addProperty("im_username", mobile);
        res.addProperty("im_pwd", des(str(acc, "im_password")));
        res.addProperty("sip_username", "");
        res.addProperty("sip_pwd", "");
        res.addProperty("labels", str(acc, "label_content"));
        JsonObject sent = new JsonObject();
        sent.addProperty("timestamp", photoTime);
        res.addProperty("isUploadImg", acc.has("photo_content")
                && time(acc, "photo_time") > time(sent, "timestamp") ? "1" : "0");
        return res;
    }

    /** DES with the app's all-zero key, as upper-case hex (the form DesCipher.decrypt takes). */
    private static String des(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[8], "DES"));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the user's archive (with one peer when with is set) page by page, and keeps it as a zip of
     * one p2p_ text file, a line a message: time###id###from###to###base64 body. Returns the zip's url.
     */
    private static String history(String user, String password, String with, String skipId)
            throws IOException, XMPPException {
        String domain = domain();
        ProviderManager.getInstance().addExtensionProvider("result", MAM,
                (PacketExtensionProvider) BackendServer::archived);
        XMPPConnection conn = xmpp(true);
        StringBuilder txt = new StringBuilder();
        try {
            conn.connect();
            conn.login(user, password, "history");
            PacketCollector results = conn.createPacketCollector(new PacketExtensionFilter("result", MAM));
            String after = "";
            for (int n = -1; n != 0;) {
                String form = with.isEmpty() ? "" : "<x xmlns='jabber:x:data' type='submit'><field var='FORM_TYPE' "
                        + "type='hidden'><value>" + MAM + "</value></field><field var='with'><value>" + with + "@"
                        + domain + "</value></field></x>";
                String page = "<set xmlns='http://jabber.org/protocol/rsm'><max>50</max>"
                        + (after.isEmpty() ? "" : "<after>" + after + "</after>") + "</set>";
                IQ query = new IQ() {
                    @Override
                    public String getChildElementXML() {
                        return "<query xmlns='" + MAM + "'>" + form + page + "</query>";
                    }
                };
                query.setType(IQ.Type.SET);
                PacketCollector done = conn.createPacketCollector(new PacketIDFilter(query.getPacketID()));
                conn.sendPacket(query);
                IQ fin = (IQ) done.nextResult(10000);
                done.cancel();
                if (fin == null || fin.getType() != IQ.Type.RESULT) {
                    throw new IOException("archive query failed");
                }
                n = 0;
                for (Packet p; (p = results.pollResult()) != null; n++) {
                    DefaultPacketExtension r = (DefaultPacketExtension) p.getExtension("result", MAM);
                    after = r.getValue("archive");
                    if (r.getValue("body") == null || skipId.equals(r.getValue("id"))) {
                        continue;
                    }
                    txt.append(java.time.Instant.parse(r.getValue("stamp")).toEpochMilli()).append("###")
                            .append(r.getValue("id")).append("###")
                            .append(r.getValue("from").split("@")[0]).append("###")
                            .append(r.getValue("to").split("@")[0]).append("###")
                            .append(Base64.getEncoder().encodeToString(r.getValue("body").getBytes(StandardCharsets.UTF_8)))
                            .append("\n");
                }
            }
        } finally {
            conn.disconnect();
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("p2p_" + user + ".txt"));
            out.write(txt.toString().getBytes(StandardCharsets.UTF_8));
        }
        String key = "msgzip/" + System.nanoTime() + ".zip";
        files.put(key, zip.toByteArray());
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + key;
    }

    /** One archive result: its archive id, and the forwarded message's id, from, to, body and delay stamp. */
    private static PacketExtension archived(XmlPullParser p) throws Exception {
        DefaultPacketExtension r = new DefaultPacketExtension("result", MAM);
        r.setValue("archive", p.getAttributeValue("", "id"));
        for (int e = p.next(); e != XmlPullParser.END_TAG || !"result".equals(p.getName()); e = p.next()) {
            if (e == XmlPullParser.START_TAG && "delay".equals(p.getName())) {
                r.setValue("stamp", p.getAttributeValue("", "stamp"));
            } else if (e == XmlPullParser.START_TAG && "message".equals(p.getName())) {
                r.setValue("id", p.getAttributeValue("", "id"));
                r.setValue("from", p.getAttributeValue("", "from"));
                r.setValue("to", p.getAttributeValue("", "to"));
            } else if (e == XmlPullParser.START_TAG && "body".equals(p.getName())) {
                r.setValue("body", p.nextText());
            }
        }
        return r;
    }

    /**
     * Makes the IM account on the XMPP server (prosody, in-band registration), as the real portal
     * does on registration. Its address is the system property backend.xmpp (host:port).
     */
    private static void registerIm(String user, String password) {
        XMPPConnection conn = xmpp(true);
        try {
            conn.connect();
            conn.getAccountManager().createAccount(user, password);
        } catch (XMPPException e) {
            System.err.println("backend: no IM account for " + user + ": " + e);
        } finally {
            conn.disconnect();
        }
    }

    /** The XMPP server's domain, the system property backend.xmpp.domain. */
    private static String domain() {
        return System.getProperty("backend.xmpp.domain", "im.chat.example");
    }

    /** A connection to the XMPP server, at the system property backend.xmpp (host:port); present: whether it goes online. */
    private static XMPPConnection xmpp(boolean present) {
        String[] hostPort = System.getProperty("backend.xmpp", "127.0.0.1:5322").split(":");
        ConnectionConfiguration cfg = new ConnectionConfiguration(hostPort[0], Integer.parseInt(hostPort[1]), domain());
        cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        cfg.setSendPresence(present);
        cfg.setRosterLoadedAtLogin(present);
        return new XMPPConnection(cfg);
    }

    /** Sends the packets as the user, an IQ once the one before is answered; then the XMPP server has taken them all. */
    private static void send(String user, String password, List<? extends Packet> packets) throws IOException, XMPPException {
        XMPPConnection conn = xmpp(false);
        try {
            conn.connect();
            conn.login(user, password, "backend" + RANDOM.nextInt(1000000));
            List<Packet> all = new ArrayList<>(packets);
            // the server answers a ping after it has taken what was sent before it
            all.add(iq(null, "<ping xmlns='urn:xmpp:ping'/>"));
            for (Packet p : all) {
                if (!(p instanceof IQ)) {
                    conn.sendPacket(p);
                    continue;
                }
                PacketCollector answer = conn.createPacketCollector(new PacketIDFilter(p.getPacketID()));
                conn.sendPacket(p);
                Packet got = answer.nextResult(10000);
                answer.cancel();
                if (!(got instanceof IQ) || ((IQ) got).getType() != IQ.Type.RESULT) {
                    throw new IOException("the XMPP server refused " + p.toXML());
                }
            }
        } finally {
            conn.disconnect();
        }
    }

    private static IQ iq(String to, String xml) {
        IQ iq = new IQ() {
            @Override
            public String getChildElementXML() {
                return xml;
            }
        };
        iq.setTo(to);
        iq.setType(to == null ? IQ.Type.GET : IQ.Type.SET);
        return iq;
    }

    /**
     * Makes the room as its owner: kept when empty and, given a name (a group's), named, with the name as its
     * subject; a question's or a flow's room has none, as the apps name its chat themselves.
     */
    private static void makeRoom(String roomJid, String owner, String name) throws IOException, XMPPException {
        if (!accounts.containsKey(owner)) {
            throw new IOException("no IM account for " + owner);
        }
        Presence join = new Presence(Presence.Type.available);
        join.setTo(roomJid + "/backend");
        join.addExtension(new PacketExtension() {
            @Override
            public String getElementName() {
                return "x";
            }

            @Override
            public String getNamespace() {
                return "http://jabber.org/protocol/muc";
            }

            @Override
            public String toXML() {
                return "<x xmlns='http://jabber.org/protocol/muc'/>";
            }
        });
        String named = name == null ? "" : "<field var='muc#roomconfig_roomname'><value>"
                + org.jivesoftware.smack.util.StringUtils.escapeForXML(name) + "</value></field>";
        IQ config = iq(roomJid, "<query xmlns='http://jabber.org/protocol/muc#owner'><x xmlns='jabber:x:data' type='submit'>"
                + "<field var='FORM_TYPE'><value>http://jabber.org/protocol/muc#roomconfig</value></field>"
                + "<field var='muc#roomconfig_persistentroom'><value>1</value></field>" + named + "</x></query>");
        Message subject = new Message(roomJid, Message.Type.groupchat);
        subject.setSubject(name);
        send(owner, str(accounts.get(owner), "im_password"), name == null ? List.of(join, config) : List.of(join, config, subject));
    }

    /**
     * The group service's IM account "900", from which the apps take their group notices; made on first use, with
     * the password of the setting backend.groupservice.password, so that each run logs in to the one account.
     */
    private static String[] groupService;

    private static synchronized String[] groupService() {
        if (groupService == null) {
            groupService = new String[] {"900", System.getProperty("backend.groupservice.password", "group-service")};
            registerIm(groupService[0], groupService[1]);
        }
        return groupService;
    }

    /**
     * Tells the members that the owner added them to the room, as the product's IM server does: a
     * group notice (m1_chatroom_msg, opt invite; for a question's room, its type 1 and the question) from
     * the group service, on which a member's app joins the room.
     */
    private static void tellMembers(String roomJid, String owner, List<String> members) throws IOException, XMPPException {
        tellMembers(roomJid, owner, members, members);
    }

    /** As above, with the notice sent to each of those told (for a flow, its creator too). */
    private static void tellMembers(String roomJid, String owner, List<String> members, Collection<String> told)
            throws IOException, XMPPException {
        if (members.isEmpty()) {
            return;
        }
        JsonObject q = find("questions", "im_group_id", roomJid.split("@")[0]);
        String fields = q == null ? "" : "|||biztype=1|||bizcode=" + str(q, "question_id");
        List<Message> notices = new ArrayList<>();
        for (String member : told) {
            Message notice = new Message(member.split("@")[0] + "@" + domain(), Message.Type.chat);
            notice.setBody("m1_chatroom_msg@@@ralreno-oncon@@@v1.0|||roomJID=" + roomJid + "|||userJID=" + owner
                    + "|||memberJID=" + String.join("&&", members) + "|||opt=invite" + fields);
            notices.add(notice);
        }
        send(groupService()[0], groupService[1], notices);
    }

    /** Adds the request's operation to the question's track (流程轨迹): who did it, whose the question was, to whom it went. */
    private static void addStep(JsonObject q, JsonObject req, String owner, String to) {
        JsonObject step = new JsonObject();
        step.addProperty("SWITCH_DATA", now());
        step.addProperty("OPR_TYPE", str(req, "question_operation"));
        step.addProperty("QUESTION_DISPATHER_NAME", name(str(req, "question_dispather_id")));
        step.addProperty("QUESTION_DISPATHER_ID", str(req, "question_dispather_id"));
        step.addProperty("QUESTION_OWNER_NAME", name(owner));
        step.addProperty("QUESTION_TO_NAME", name(to));
        step.addProperty("QUESTION_TO_DEPT", str(req, "question_to_dept"));
        step.addProperty("REASON", str(req, "reason"));
        if (!q.has("locus")) {
            q.add("locus", new JsonArray());
        }
        q.getAsJsonArray("locus").add(step);
    }

    /**
     * Tells the question's room of an operation, as the product's question server does: a work-order notice
     * (type 1001, subtype 51) from the group service, with the question (bizid, qno), the state its chats read,
     * who holds it (chiefexpert; none once returned) and a message for the states shown by it alone. The one
     * who now holds the question is first added to the room with a group notice naming the question, on
     * which the holder's app joins it.
     */
    static void tellQuestionRoom(JsonObject q, JsonObject req) {
        String roomJid = str(q, "im_group_id") + "@conference." + domain();
        String state = NOTICE_STATE.getOrDefault(str(req, "question_operation"), "92");
        String holder = str(q, "current_handler_id");
        try {
            if (!holder.isEmpty() && room(roomJid).putIfAbsent(holder, "member") == null) {
                tellMembers(roomJid, str(q, "create_phone_no"), List.of(holder));
            }
            Presence join = new Presence(Presence.Type.available);
            join.setTo(roomJid + "/" + groupService()[0]);
            join.addExtension(new DefaultPacketExtension("x", "http://jabber.org/protocol/muc"));
            Message notice = new Message(roomJid, Message.Type.groupchat);
            notice.setBody("m1_extend_msg@@@ralreno-oncon@@@v1.0|||type=1001|||subtype=51|||bizid=" + str(q, "question_id")
                    + "|||qno=" + str(q, "serial_no") + "|||state=" + state + "|||chiefexpert=" + (state.equals("4") ? "" : holder)
                    + "|||message=" + (state.equals("2") ? name(str(req, "question_dispather_id")) + "已办结：" + str(req, "reason")
                    : state.equals("92") ? str(req, "reason") : ""));
            send(groupService[0], groupService[1], List.of(join, notice));
        } catch (IOException | XMPPException e) {
            System.err.println("backend: no notice to " + roomJid + ": " + e);
        }
    }

    private static JsonObject fail(JsonObject res, String status, String desc) {
        res.addProperty("status", status);
        res.addProperty("desc", desc);
        res.addProperty("errorcode", status);
        res.addProperty("errormsg", desc);
        return res;
    }

    /** The 9108 user and address apis answer errorcode/errormsg in place of status/desc. */
    private static JsonObject ok(JsonObject res, String op) {
        if (op.startsWith("userinfo") || op.startsWith("shippingaddress")) {
            res.add("errorcode", res.get("status"));
            res.add("errormsg", res.get("desc"));
        }
        return res;
    }

    private static JsonObject add(JsonObject res, String list, String idKey, JsonObject rec) {
        String id = String.valueOf(System.nanoTime());
        rec.addProperty(idKey, id);
        lists.computeIfAbsent(list, k -> new CopyOnWriteArrayList<>()).add(rec);
        res.addProperty(idKey, id);
        return res;
    }

    private static JsonObject update(JsonObject res, String list, String idKey, JsonObject req) {
        JsonObject rec = findAny(idKey, str(req, idKey));
        if (rec == null) {
            return fail(res, "1", "not found");
        }
        copy(req, rec);
        res.addProperty(idKey, str(rec, idKey));
        return res;
    }

    private static JsonObject delete(JsonObject res, String idKey, String id) {
        for (List<JsonObject> l : lists.values()) {
            if (l.removeIf(o -> id.equals(str(o, idKey)))) {
                res.addProperty(idKey, id);
                return res;
            }
        }
        return fail(res, "1", "not found");
    }

    private static JsonObject find(String list, String key, String value) {
        for (JsonObject o : lists.getOrDefault(list, List.of())) {
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject findAny(String key, String value) {
        for (String list : lists.keySet()) {
            JsonObject o = find(list, key, value);
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    private static JsonArray list(String name) {
        JsonArray a = new JsonArray();
        lists.getOrDefault(name, List.of()).forEach(a::add);
        return a;
    }

    /** Copies the fields other than the request envelope. */
    private static void copy(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            switch (e.getKey()) {
            case "id": case "type": case "action": case "version": case "token": case "status": case "desc":
                break;
            default:
                to.add(e.getKey(), e.getValue());
            }
        }
    }

    /** A question's attachments as sent (type/value, voice url) in the upper-case form the detail shows. */
    private static JsonArray attachments(JsonObject q, String key, String kind) {
        JsonArray out = new JsonArray();
        if (q.has(key) && q.get(key).isJsonArray()) {
            int i = 0;
            for (JsonElement e : q.getAsJsonArray(key)) {
                JsonObject a = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("ATTACHMENT_ID", str(q, "question_id") + "_" + kind + i++);
                o.addProperty("ATTACHMENT_TYPE", kind);
                o.addProperty("ATTACHMENT_URL", str(a, "attachmentUrl"));
                o.addProperty("TYPE", str(a, "type"));
                o.addProperty("VALUE", str(a, "value"));
                o.addProperty("QUESTION_ID", str(q, "question_id"));
                out.add(o);
            }
        }
        return out;
    }

    private static Map<String, String> room(String jid) {
        return rooms.computeIfAbsent(jid.split("@")[0], k -> new ConcurrentHashMap<>());
    }

    private static JsonArray members(Map<String, String> room) {
        JsonArray out = new JsonArray();
        room.forEach((jid, role) -> {
            JsonObject m = new JsonObject();
            m.addProperty("userJID", jid);
            m.addProperty("role", role);
            out.add(m);
        });
        return out;
    }

    /** Puts a step in front of a flow's progress log, newest first. */
    private static void track(JsonObject flow, String pre, String cur, String opr, String by, String to, String reason) {
        JsonObject step = new JsonObject();
        step.addProperty("FLOW_TIME", now());
        step.addProperty("PRE_STATUS", pre);
        step.addProperty("CUR_STATUS", cur);
        step.addProperty("OPR_TYPE", opr);
        step.addProperty("PRE_HANDLER_NAME", by);
        step.addProperty("CUR_HANDLER_NAME", to);
        step.addProperty("REASON", reason);
        JsonArray locus = new JsonArray();
        locus.add(step);
        if (flow.has("locus")) {
            locus.addAll(flow.getAsJsonArray("locus"));
        }
        flow.add("locus", locus);
    }

    /** An account's nickname, or the number itself when no account holds it. */
    private static String name(String mobile) {
        return accounts.containsKey(mobile) ? str(accounts.get(mobile), "nickname") : mobile;
    }

    /** Area code -> the area's names from the country down, as the app's area picker joins them. */
    private static Map<String, String> areas;

    /** An area's names, from the area list the app ships (src/main/assets/area.json); the code when unknown. */
    private static synchronized String areaName(String code) {
        if (areas == null) {
            areas = new ConcurrentHashMap<>();
            try {
                areaNames(JsonParser.parseString(java.nio.file.Files.readString(
                        java.nio.file.Path.of("src/main/assets/area.json"))).getAsJsonArray(), "");
            } catch (IOException e) {
                System.err.println("backend: no area list: " + e);
            }
        }
        return areas.getOrDefault(code, code);
    }

    private static void areaNames(JsonArray level, String above) {
        for (JsonElement e : level) {
            JsonObject area = e.getAsJsonObject();
            String names = (above + " " + str(area, "name_zh_cn")).trim();
            areas.put(str(area, "areacode"), names);
            if (area.has("children")) {
                areaNames(area.getAsJsonArray("children"), names);
            }
        }
    }

    /** Each answer held: the question and its operation 6 step. */
    private static List<JsonObject[]> answers() {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject q : lists.getOrDefault("questions", List.of())) {
            if (q.has("locus")) {
                for (JsonElement e : q.getAsJsonArray("locus")) {
                    if (str(e.getAsJsonObject(), "OPR_TYPE").equals("6")) {
                        out.add(new JsonObject[] {q, e.getAsJsonObject()});
                    }
                }
            }
        }
        return out;
    }

    /** An expert's count on a ranking board: 0 answers, 1 answers within an hour, 2 evaluations, 3 askers helped. */
    private static int score(String phone, int board) {
        java.util.Set<String> askers = new java.util.HashSet<>();
        int n = 0;
        for (JsonObject[] a : answers()) {
            if (phone.equals(str(a[1], "QUESTION_DISPATHER_ID"))) {
                n += board == 0 || board == 1 && minutes(str(a[0], "create_time"), str(a[1], "SWITCH_DATA")) <= 60 ? 1 : 0;
                askers.add(str(a[0], "create_phone_no"));
            }
        }
        if (board == 2) {
            for (JsonObject q : lists.getOrDefault("questions", List.of())) {
                n += q.has("estimate") && phone.equals(str(q.getAsJsonObject("estimate"), "expert")) ? 1 : 0;
            }
        }
        return board == 3 ? askers.size() : n;
    }

    /** The part of the whole, 0 when there is none. */
    private static double rate(long part, long whole) {
        return whole == 0 ? 0 : (double) part / whole;
    }

    private static long minutes(String from, String to) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return (f.parse(to).getTime() - f.parse(from).getTime()) / 60000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** A time kept in milliseconds, as the text that the app shows. */
    private static String timeText(JsonObject o, String key) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(time(o, key)));
    }

    private static long time(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int num(JsonObject o, String key, int dflt) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!str(o, k).isEmpty()) {
                return str(o, k);
            }
        }
        return "";
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
