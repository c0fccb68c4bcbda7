// Stands in for the procurement backend (services api-org, api-sso, api-manage, api-module, api-business, api-dict,
// api-stats, api-apply, api-mall, api-order, api-payment): a JDK HttpServer on 127.0.0.1 whose in-memory state is
// loaded from stubs/seed.json and changed by the requests. Routing is by path only; the host is ignored.
package com.brarerix.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class BackendServer {
    private static final String MSG = "/api-manage/api/manage/msg/";
    private static final String ROOM = "/api-business/api/imRoom/";
    private static final String DOWNLOAD = "/api-manage/api/noToken/sysVersion/download";
    private static final List<String> MONTHS = Arrays.asList("JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE",
            "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER");
    private static final List<String> QUARTERS = Arrays.asList("FIRST_QUARTER", "SECOND_QUARTER", "THIRD_QUARTER", "FOURTH_QUARTER");
    private static final String[] PURCHASE_STATS = {"demandPlanMoney", "harvestedMoney", "takenMoney", "orderPlanMoney", "saveMoney"};
    private static final String[] SALE_STATS = {"onGoodNum", "customNum", "customerClueNum", "validBusinessNum", "waitToCfnOrderNum", "sellMoney"};

    /** The whole state (the seed tree, changed in place). Read it from tests through the accessors below. */
    public final JsonObject state;
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();

    interface Handler {
        Object handle(Req r);
    }

    /** An answer with a non-200 code in the envelope. */
    static class Bad extends RuntimeException {
        Bad(String message) {
            super(message);
        }
    }

    /** One request: the signed-in user, the JSON body, the path segments after the route, the query. */
    class Req {
        JsonObject user;
        JsonElement body = JsonNull.INSTANCE;
        byte[] raw = new byte[0];
        List<String> args = new ArrayList<>();
        Map<String, String> query = new HashMap<>();

        String s(String key) {
            if (body.isJsonObject() && body.getAsJsonObject().has(key) && !body.getAsJsonObject().get(key).isJsonNull()) {
                return body.getAsJsonObject().get(key).getAsString();
            }
            return query.get(key);
        }

        Integer num(String key) {
            String v = s(key);
            try {
                return v == null || v.isEmpty() ? null : Integer.valueOf(v);
            } catch (NumberFormatException e) {
                throw new Bad("参数格式错误：" + key);
            }
        }

        Boolean bool(String key) {
            String v = s(key);
            return v == null ? null : Boolean.valueOf(v);
        }

        /** The first path segment after the route, else the first body/query field of these names. */
        String id(String... keys) {
            if (!args.isEmpty()) return args.get(0);
            for (String k : keys) if (s(k) != null && !s(k).isEmpty()) return s(k);
            throw new Bad("缺少参数：" + keys[0]);
        }

        JsonObject team() {
            String id = str(user, "currentTeamId");
            if (id == null || membership(user, id) == null) throw new Bad("请先选择团队");
            return BackendServer.this.team(id);
        }
    }

    private BackendServer(JsonObject state) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        routes();
    }

    public static BackendServer start() {
        try {
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed", "stubs/seed.json"))), StandardCharsets.UTF_8);
            BackendServer b = new BackendServer(JsonParser.parseString(seed).getAsJsonObject());
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start().url());
    }

    // ---------------------------------------------------------------- state accessors (tests)

    public synchronized JsonObject user(String userId) {
        return find("users", "userId", userId, "用户不存在");
    }

    public synchronized JsonObject team(String teamId) {
        return find("teams", "id", teamId, "团队不存在");
    }

    public synchronized JsonObject message(String id) {
        return find("messages", "id", id, "消息不存在");
    }

    public synchronized JsonObject room(String id) {
        return find("rooms", "id", id, "房间不存在");
    }

    public synchronized JsonObject payment(String code) {
        return find("payments", "code", code, "支付记录不存在");
    }

    // ---------------------------------------------------------------- routes

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void routes() {
        // dictionaries: optional filter by code; /system/{code} answers that dictionary's items
        on("/api-dict/api/dict/system", r -> r.args.isEmpty() ? byCode("dicts", r) : byCode("dicts", r).get(0).getAsJsonObject().get("list"));
        on("/api-dict/api/dict/queryTree", r -> byCode("dictTrees", r));

        // teams
        on("/api-org/api/userCurrentTeam/queryInfo", r -> currentTeam(r.user));
        on("/api-org/api/teamUserInfo/multiTeamInfo", r -> map(teamsOf(r.user), t -> teamInfo(t, r.user)));
        on("/api-org/api/teamUserInfo/queryInfo", r -> teamUserInfo(user(r.id("userId")), r.team()));
        on("/api-org/api/userCurrentTeam/change", r -> {
            String id = r.id("teamId");
            if (membership(r.user, id) == null) throw new Bad("您不是该团队成员");
            r.user.addProperty("currentTeamId", id);
            return true;
        });
        on("/api-org/api/teamUserInfo/quit", r -> {
            JsonObject m = membership(r.user, r.team().get("id").getAsString());
            r.user.getAsJsonArray("teams").remove(m);
            List<JsonObject> left = teamsOf(r.user);
            r.user.add("currentTeamId", left.isEmpty() ? JsonNull.INSTANCE : left.get(0).get("id"));
            return true;
        });
        on("/api-org/api/userRcRel/queryRcToken", r -> r.user.get("rongToken"));
        on("/api-business/api/purchaseCreditPeriod/details", r -> obj("periodStatus", r.team().get("periodStatus")));
        on("/api-business/api/platformMallSupplierManage/isOpenMall", r -> r.team().get("openMall"));

        // app version and the APK file
        on("/api-manage/api/manage/sysVersion/queryVersion", r -> {
            JsonObject v = latestVersion().deepCopy();
            String version = str(v, "version");
            v.addProperty("url", url() + DOWNLOAD + "/" + version);
            if (r.s("version") != null && compareVersions(r.s("version"), version) >= 0) v.addProperty("pushType", "0");
            return v;
        });
        on(DOWNLOAD, r -> {
            JsonObject v = find("appVersions", "version", r.id("version"), "版本不存在");
            byte[] text = ("purchase-" + str(v, "version") + ".apk\n" + str(v, "content") + "\n").getBytes(StandardCharsets.UTF_8);
            // Unlike a real package download, these bytes are not an installable Android package:
            // the file name and release notes are repeated until the array reaches the seeded
            // size, so only the length and the content type match.
            byte[] apk = new byte[v.get("size").getAsInt()];
            for (int i = 0; i < apk.length; i++) apk[i] = text[i % text.length];
            return apk;
        });

        // messages and tasks of the current team
        on(MSG + "queryPage", r -> page(messages(r, r.bool("task")), r));
        on(MSG + "unread/num", r -> String.valueOf(messages(r, r.bool("task")).stream().filter(BackendServer::unread).count()));
        on(MSG + "view", r -> {
            myMessage(r, r.id("id")).addProperty("status", 1);
            return true;
        });
        on(MSG + "oneKeyView", r -> {
            List<JsonObject> list = messages(r, r.bool("task"));
            list.forEach(m -> m.addProperty("status", 1));
            return list.size();
        });
        on(MSG + "del", r -> {
            if (!r.body.isJsonObject() || !r.body.getAsJsonObject().has("msgIds")) throw new Bad("缺少参数：msgIds");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : r.body.getAsJsonObject().getAsJsonArray("msgIds")) list.add(myMessage(r, id.getAsString()));
            list.forEach(m -> m.addProperty("status", 2));
            return true;
        });
        on(MSG + "queryTotal", r -> {
            JsonArray totals = new JsonArray();
            for (JsonObject t : teamsOf(r.user)) {
                JsonObject o = obj("teamId", t.get("id"));
                o.addProperty("purchaseTotal", unreadOf(r.user, t, "PURCHASE"));
                o.addProperty("sellTotal", unreadOf(r.user, t, "SELL"));
                totals.add(o);
            }
            return obj("messageAndTaskTeamTotalVOS", totals);
        });
        on(MSG + "task/handleTaskNumByCategory", r -> countBy(messages(r, true), "type2"));
        on(MSG + "task/queryTaskNumByModule", r -> countBy(messages(r, true), "moduleId"));

        // modules of the current team
        on("/api-module/api/module/queryUserModuleTree", r -> {
            JsonObject t = r.team();
            JsonObject o = obj("buttonSet", t.get("buttonSet"));
            o.add("businessType", t.get("businessType"));
            o.add("moduleTree", tree(state.getAsJsonArray("modules"), t));
            return o;
        });
        on("/api-module/api/solution/queryModuleSwitch", r -> {
            Integer version = r.num("solutionVersion");
            if (version == null) throw new Bad("缺少参数：solutionVersion");
            JsonObject t = r.team();
            JsonArray list = new JsonArray();
            for (JsonObject m : flatModules()) {
                if (!m.has("sort") || minVersion(m) > version) continue;
                JsonObject o = obj("moduleId", m.get("id"));
                o.add("moduleName", m.get("menuName"));
                o.addProperty("status", switchedOff(t, str(m, "id")) ? 0 : 1);
                o.add("icon", m.get("icon"));
                o.add("appIcon", m.get("appIcon"));
                o.add("sort", m.get("sort"));
                list.add(o);
            }
            return list;
        });
        on("/api-module/api/solution/updateTeamModuleSwitch", r -> {
            String id = r.id("moduleId");
            Integer status = r.num("status");
            if (status == null || flatModules().stream().noneMatch(m -> m.has("sort") && id.equals(str(m, "id")))) {
                throw new Bad("模块不存在");
            }
            JsonArray off = r.team().getAsJsonArray("moduleOff");
            off.remove(new JsonPrimitive(id));
            if (status == 0) off.add(id);
            return true;
        });

        // home page data
        on("/api-stats/api/stats/purchase/getOverview", r -> overview(r, PURCHASE_STATS));
        on("/api-stats/api/stats/sale/getOverview", r -> overview(r, SALE_STATS));
        on("/api-manage/api/userBehaviorRecord/add", r -> {
            JsonObject b = obj("userId", r.user.get("userId"));
            b.add("teamId", r.team().get("id"));
            b.addProperty("year", r.id("year"));
            b.addProperty("timeType", r.id("timeEnum"));
            state.getAsJsonArray("behaviors").add(b);
            return true;
        });
        on("/api-manage/api/userBehaviorRecord/queryAppFirstNew", r -> {
            String team = str(r.team(), "id");
            List<JsonObject> mine = list("behaviors", b -> r.user.get("userId").equals(b.get("userId")) && team.equals(str(b, "teamId")));
            return mine.isEmpty() ? null : mine.get(mine.size() - 1);
        });
        on("/api-apply/api/apply/info/queryPage", r -> page(applies(r, "PURCHASE"), r));
        on("/api-apply/api/apply/business/queryHandle", r -> page(applies(r, "SELL"), r));
        on("/api-apply/api/apply/clue/queryPage", r -> {
            String team = str(r.team(), "id");
            return page(list("clues", c -> team.equals(str(c, "teamId")) && matches(c, r.s("keywords"), "title", "companyName")), r);
        });
        on("/api-mall/api/mallCompany/queryRecommendCustomer", r -> {
            String team = str(r.team(), "id");
            return page(asList(map(list("teams", t -> !team.equals(str(t, "id"))), t -> {
                JsonObject o = obj("name", t.get("teamName"));
                o.add("thirdIndustry", t.get("industry"));
                o.add("logo", t.get("teamLogo"));
                return o;
            })), r);
        });

        // the user and the contacts
        on("/api-sso/api/user/getUserInfo", r -> userInfo(r.user));
        on("/api-sso/api/user/update/userInfo", r -> {
            if (!r.body.isJsonObject()) throw new Bad("请求参数格式错误");
            if (r.s("name") != null && r.s("name").trim().isEmpty()) throw new Bad("姓名不能为空");
            for (String k : new String[]{"name", "avatar"}) if (r.s(k) != null) r.user.addProperty(k, r.s(k));
            if (r.num("gender") != null) r.user.addProperty("gender", r.num("gender"));
            return true;
        });
        on("/api-business/api/imContacts/queryCount", r -> {
            JsonElement me = r.user.get("userId");
            List<JsonObject> friends = list("contacts", c -> me.equals(c.get("userId")) && c.get("status").getAsInt() == 1);
            JsonObject o = new JsonObject();
            o.addProperty("addCount", list("contacts", c -> me.equals(c.get("friendUserId")) && c.get("status").getAsInt() == 0).size());
            o.addProperty("contactsCount", friends.size());
            o.addProperty("seenMeCount", list("visits", v -> me.equals(v.get("userId"))).size());
            o.addProperty("mySeenCount", list("visits", v -> me.equals(v.get("visitorId"))).size());
            o.addProperty("orgCount", friends.stream().map(c -> str(c, "friendTeamId")).distinct().count());
            return o;
        });
        on("/api-business/api/imContacts/queryNotViewGuestCount",
                r -> list("visits", v -> r.user.get("userId").equals(v.get("userId")) && !v.get("viewed").getAsBoolean()).size());

        // IM rooms
        on(ROOM + "getRoomInfo", r -> {
            if (!r.body.isJsonArray()) throw new Bad("请求参数格式错误");
            JsonArray list = new JsonArray();
            for (JsonElement id : r.body.getAsJsonArray()) list.add(roomInfo(myRoom(r, id.getAsString()), false));
            return list;
        });
        on(ROOM + "getOrCreateRoom", r -> {
            JsonObject receiver = user(r.id("receiverId", "userId"));
            JsonObject me = r.team();
            String receiverTeam = r.s("receiverTeamId") != null ? r.s("receiverTeamId") : str(receiver, "currentTeamId");
            if (membership(receiver, receiverTeam) == null) throw new Bad("对方不是该团队成员");
            int type = r.num("convBusinessType") != null ? r.num("convBusinessType") : 1;
            List<JsonObject> same = list("rooms", m -> m.get("convBusinessType").getAsInt() == type
                    && pair(m, str(r.user, "userId"), str(me, "id"), str(receiver, "userId"), receiverTeam));
            JsonObject room = same.isEmpty() ? null : same.get(0);
            if (room == null) {
                room = obj("id", new JsonPrimitive("room-" + (state.getAsJsonArray("rooms").size() + 1)));
                room.addProperty("convBusinessType", type);
                room.add("senderUserId", r.user.get("userId"));
                room.add("senderTeamId", me.get("id"));
                room.add("receiverUserId", receiver.get("userId"));
                room.addProperty("receiverTeamId", receiverTeam);
                room.addProperty("receiverBusinessType", r.s("receiverBusinessType") != null ? r.s("receiverBusinessType")
                        : team(receiverTeam).get("businessType").getAsInt() == 0 ? "2" : "1");
                room.add("deletedFor", new JsonArray());
                state.getAsJsonArray("rooms").add(room);
            }
            JsonObject o = obj("targetId", room.get("id"));
            o.add("extraBean", roomInfo(room, true));
            return o;
        });
        on(ROOM + "deleteConversation", r -> {
            JsonArray deleted = myRoom(r, r.id("targetId", "rcTargetId")).getAsJsonArray("deletedFor");
            if (!deleted.contains(r.user.get("userId"))) deleted.add(r.user.get("userId"));
            return true;
        });

        // payments: creation hands back a pay code; only tests mark one paid
        on("/api-order/api/needPay/queryNeedPayIdByOrderId", r -> {
            List<String> orders = new ArrayList<>();
            if (r.body.isJsonArray()) r.body.getAsJsonArray().forEach(e -> orders.add(e.getAsString()));
            else orders.add(r.id("orderId"));
            JsonArray ids = new JsonArray();
            for (String order : orders) {
                List<JsonObject> pays = list("needPays", p -> order.equals(str(p, "orderId")));
                if (pays.isEmpty()) throw new Bad("订单不存在：" + order);
                pays.stream().filter(p -> !p.get("paid").getAsBoolean()).forEach(p -> ids.add(p.get("id")));
            }
            return ids;
        });
        on("/api-payment/api/payment/query", r -> {
            JsonObject p = payment(r.id("code", "payCode", "noCode"));
            JsonObject o = obj("code", p.get("code"));
            o.add("paySuccess", p.get("paid"));
            o.add("amount", p.get("amount"));
            return o;
        });
        on("/api-business/api/supplierMemPay/pay/payRequestMember", r -> createPayment(r, "member"));
        on("/api-business/api/purchaseMemberBuyRecord/pay", r -> createPayment(r, "version"));

        messageRoutes();
        uploadRoutes();
        orderRoutes();
        searchRoutes();
    }

    // ---------------------------------------------------------------- serving

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Req r = new Req();
        String route = path;
        Handler h = routes.get(route);
        while (h == null && route.lastIndexOf('/') > 0) {
            r.args.add(0, URLDecoder.decode(route.substring(route.lastIndexOf('/') + 1), StandardCharsets.UTF_8));
            route = route.substring(0, route.lastIndexOf('/'));
            h = routes.get(route);
        }
        if (h == null) {
            JsonObject o = obj("status", new JsonPrimitive(404));
            o.addProperty("message", "接口不存在：" + path);
            o.addProperty("code", 404);
            send(ex, 404, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The dictionaries are public: the H5 pages fetch them before sign-in too.
        if (!path.contains("/noToken/") && !path.startsWith("/api-dict/")) {
            String token = ex.getRequestHeaders().getFirst("token");
            List<JsonObject> users = list("users", u -> str(u, "token").equals(token));
            if (users.isEmpty()) {
                send(ex, envelope(401, "登录已失效，请重新登录", null));
                return;
            }
            r.user = users.get(0);
        }
        if (r.user == null) r.user = list("users", u -> str(u, "token").equals(ex.getRequestHeaders().getFirst("token"))).stream().findFirst().orElse(null);
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                String[] p = kv.split("=", 2);
                r.query.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
        }
        try {
            String body = new String(r.raw = ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!body.trim().isEmpty() && !String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
                try {
                    r.body = JsonParser.parseString(body);
                } catch (RuntimeException e) {
                    throw new Bad("请求参数格式错误");
                }
            }
            Object data = h.handle(r);
            if (data instanceof byte[]) {
                send(ex, 200, "application/vnd.android.package-archive", (byte[]) data);
            } else {
                send(ex, envelope(200, "操作成功", data));
            }
        } catch (Bad b) {
            send(ex, envelope(500, b.getMessage(), null));
        } catch (RuntimeException e) {
            send(ex, envelope(500, "请求参数错误：" + e.getMessage(), null));
        }
    }

    private static JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data instanceof JsonElement) o.add("data", (JsonElement) data);
        else if (data instanceof Number) o.addProperty("data", (Number) data);
        else if (data instanceof Boolean) o.addProperty("data", (Boolean) data);
        else if (data != null) o.addProperty("data", data.toString());
        else if (code == 200) o.add("data", JsonNull.INSTANCE);
        return o;
    }

    private static void send(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private List<JsonObject> list(String key, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray(key)) if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String key, String field, String value, String missing) {
        List<JsonObject> found = list(key, o -> value != null && value.equals(str(o, field)));
        if (found.isEmpty()) throw new Bad(missing);
        return found.get(0);
    }

    private static JsonArray map(List<JsonObject> in, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        in.forEach(o -> out.add(f.apply(o)));
        return out;
    }

    private static List<JsonObject> asList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** {records, total, pages, current, size} from the body's current and size (1 and 10 by default). */
    private static JsonObject page(List<JsonObject> list, Req r) {
        int current = r.num("current") != null ? r.num("current") : 1;
        int size = r.num("size") != null ? r.num("size") : 10;
        if (current < 1 || size < 1) throw new Bad("分页参数错误");
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(list.size(), current * size); i++) records.add(list.get(i));
        JsonObject o = obj("records", records);
        o.addProperty("total", list.size());
        o.addProperty("pages", (list.size() + size - 1) / size);
        o.addProperty("current", current);
        o.addProperty("size", size);
        return o;
    }

    private static boolean matches(JsonObject o, String keywords, String... fields) {
        if (keywords == null || keywords.trim().isEmpty()) return true;
        for (String f : fields) if (str(o, f) != null && str(o, f).contains(keywords.trim())) return true;
        return false;
    }

    private JsonArray byCode(String key, Req r) {
        String code = !r.args.isEmpty() ? r.args.get(0) : r.s("code") != null ? r.s("code") : r.s("dictCode");
        List<JsonObject> found = list(key, d -> code == null || code.equals(str(d, "code")));
        if (found.isEmpty()) throw new Bad("字典不存在：" + code);
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    private JsonObject membership(JsonObject user, String teamId) {
        for (JsonObject m : asList(user.getAsJsonArray("teams"))) if (m.get("teamId").getAsString().equals(teamId)) return m;
        return null;
    }

    private List<JsonObject> teamsOf(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : asList(user.getAsJsonArray("teams"))) out.add(team(str(m, "teamId")));
        return out;
    }

    /** TeamInfoBean: the team, its version list from the plan, and the user's IM token. */
    private JsonObject teamInfo(JsonObject team, JsonObject user) {
        JsonObject o = team.deepCopy();
        for (String k : new String[]{"buttonSet", "moduleOff", "periodStatus", "openMall", "industry"}) o.remove(k);
        JsonObject v = obj("version", team.get("solutionVersion"));
        v.addProperty("current", true);
        JsonArray versions = new JsonArray();
        versions.add(v);
        o.add("versionList", versions);
        o.add("rongCloudToken", user.get("rongToken"));
        return o;
    }

    private JsonObject teamUserInfo(JsonObject user, JsonObject team) {
        JsonObject m = membership(user, str(team, "id"));
        if (m == null) throw new Bad("该用户不是团队成员");
        JsonObject o = m.deepCopy();
        o.add("userId", user.get("userId"));
        o.add("name", user.get("name"));
        o.add("rongCloudToken", user.get("rongToken"));
        o.addProperty("rongCloudUserId", rcId(team, user));
        return o;
    }

    /** A user's IM id in a team: teamId_userId. */
    private static String rcId(JsonObject team, JsonObject user) {
        return str(team, "id") + "_" + str(user, "userId");
    }

    /** CurrentTeamVO, or null when the user has no current team (the app then opens the guide page). */
    private JsonElement currentTeam(JsonObject user) {
        String id = str(user, "currentTeamId");
        if (id == null || membership(user, id) == null) return JsonNull.INSTANCE;
        JsonObject o = obj("teamInfo", teamInfo(team(id), user));
        o.add("teamUserInfo", teamUserInfo(user, team(id)));
        return o;
    }

    private static JsonObject userInfo(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"userId", "name", "phone", "avatar", "gender"}) o.add(k, user.get(k));
        return o;
    }

    private static boolean unread(JsonObject m) {
        return m.get("status").getAsInt() == 0;
    }

    /** Messages of the user in the current team, newest first, filtered by type1, task, messageType (1 or not) and keywords. */
    private List<JsonObject> messages(Req r, Boolean task) {
        String team = str(r.team(), "id"), type1 = r.s("type1");
        Integer type = r.num("messageType");
        List<JsonObject> out = list("messages", m -> team.equals(str(m, "teamId")) && r.user.get("userId").equals(m.get("userId"))
                && m.get("status").getAsInt() != 2 && (type1 == null || type1.equals(str(m, "type1")))
                && (task == null || task == m.get("task").getAsBoolean())
                && (type == null || (type == 1) == (m.get("messageType").getAsInt() == 1))
                && matches(m, r.s("keywords"), "name", "title", "content"));
        out.sort(Comparator.comparing((JsonObject m) -> str(m, "senderTime")).reversed());
        return out;
    }

    private JsonObject myMessage(Req r, String id) {
        JsonObject m = message(id);
        if (!r.user.get("userId").equals(m.get("userId")) || m.get("status").getAsInt() == 2) throw new Bad("消息不存在");
        return m;
    }

    private int unreadOf(JsonObject user, JsonObject team, String type1) {
        return list("messages", m -> user.get("userId").equals(m.get("userId")) && team.get("id").equals(m.get("teamId"))
                && type1.equals(str(m, "type1")) && unread(m)).size();
    }

    /** Unread tasks counted by a field: [{field: value, num: n}]. */
    private static JsonArray countBy(List<JsonObject> tasks, String field) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        tasks.stream().filter(BackendServer::unread).forEach(m -> counts.merge(str(m, field), 1, Integer::sum));
        JsonArray out = new JsonArray();
        counts.forEach((k, n) -> {
            JsonObject o = obj(field, new JsonPrimitive(k));
            o.addProperty("num", n);
            out.add(o);
        });
        return out;
    }

    private List<JsonObject> flatModules() {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> todo = asList(state.getAsJsonArray("modules"));
        while (!todo.isEmpty()) {
            JsonObject m = todo.remove(0);
            out.add(m);
            if (m.has("child")) todo.addAll(asList(m.getAsJsonArray("child")));
        }
        return out;
    }

    private static int minVersion(JsonObject m) {
        return m.has("minVersion") ? m.get("minVersion").getAsInt() : 0;
    }

    private static boolean switchedOff(JsonObject team, String moduleId) {
        return team.getAsJsonArray("moduleOff").contains(new JsonPrimitive(moduleId));
    }

    /** The module tree for a team; "hidden" true means shown (as the app reads it): switched on and in the team's version. */
    private static JsonArray tree(JsonArray modules, JsonObject team) {
        JsonArray out = new JsonArray();
        for (JsonObject m : asList(modules)) {
            JsonObject o = m.deepCopy();
            o.addProperty("hidden", !switchedOff(team, str(m, "id")) && minVersion(m) <= team.get("solutionVersion").getAsInt());
            if (m.has("child")) o.add("child", tree(m.getAsJsonArray("child"), team));
            out.add(o);
        }
        return out;
    }

    /** Sums of the team's stats for the year and period (WHOLE_YEAR, a quarter or a month); saveRate in percent. */
    private JsonObject overview(Req r, String[] fields) {
        String team = str(r.team(), "id"), year = r.id("year"), period = r.id("timeEnum");
        int month = MONTHS.indexOf(period) + 1, quarter = QUARTERS.indexOf(period) + 1;
        if (month == 0 && quarter == 0 && !"WHOLE_YEAR".equals(period)) throw new Bad("统计时间不存在：" + period);
        JsonObject o = new JsonObject();
        for (String f : fields) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject s : list("stats", s -> team.equals(str(s, "teamId")) && year.equals(str(s, "year")))) {
                int m = s.get("month").getAsInt();
                boolean in = month > 0 ? m == month : quarter == 0 || (m - 1) / 3 + 1 == quarter;
                if (in && s.has(f)) sum = sum.add(s.get(f).getAsBigDecimal());
            }
            o.add(f, new JsonPrimitive(new BigDecimal(sum.stripTrailingZeros().toPlainString())));
        }
        if (o.has("saveMoney")) {
            BigDecimal plan = o.get("orderPlanMoney").getAsBigDecimal();
            o.addProperty("saveRate", plan.signum() == 0 ? BigDecimal.ZERO
                    : o.get("saveMoney").getAsBigDecimal().multiply(BigDecimal.valueOf(100)).divide(plan, 2, RoundingMode.HALF_UP));
        }
        return o;
    }

    private List<JsonObject> applies(Req r, String type1) {
        String team = str(r.team(), "id");
        return list("applies", a -> team.equals(str(a, "teamId")) && type1.equals(str(a, "type1")) && matches(a, r.s("keywords"), "title"));
    }

    private JsonObject latestVersion() {
        return asList(state.getAsJsonArray("appVersions")).stream()
                .max((a, b) -> compareVersions(str(a, "version"), str(b, "version"))).orElseThrow(() -> new Bad("暂无版本"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private JsonObject myRoom(Req r, String id) {
        JsonObject room = room(id);
        String me = str(r.user, "userId");
        if (!me.equals(str(room, "senderUserId")) && !me.equals(str(room, "receiverUserId"))) throw new Bad("房间不存在");
        return room;
    }

    private static boolean pair(JsonObject room, String u1, String t1, String u2, String t2) {
        return (u1.equals(str(room, "senderUserId")) && t1.equals(str(room, "senderTeamId")) && u2.equals(str(room, "receiverUserId")) && t2.equals(str(room, "receiverTeamId")))
                || (u2.equals(str(room, "senderUserId")) && t2.equals(str(room, "senderTeamId")) && u1.equals(str(room, "receiverUserId")) && t1.equals(str(room, "receiverTeamId")));
    }

    /** RoomInfoVO fields (and CreateChatExtraVO.extraBean's), names and logos from the users and teams; imRoomInfo only when asked. */
    private JsonObject roomInfo(JsonObject room, boolean withImRoomInfo) {
        JsonObject sender = user(str(room, "senderUserId")), receiver = user(str(room, "receiverUserId"));
        JsonObject sTeam = team(str(room, "senderTeamId")), rTeam = team(str(room, "receiverTeamId"));
        JsonObject o = obj("rcTargetId", room.get("id"));
        o.add("convBusinessType", room.get("convBusinessType"));
        o.add("receiverBusinessType", room.get("receiverBusinessType"));
        for (String[] side : new String[][]{{"sender", str(room, "senderUserId")}, {"receiver", str(room, "receiverUserId")}}) {
            JsonObject u = side[0].equals("sender") ? sender : receiver, t = side[0].equals("sender") ? sTeam : rTeam;
            o.add(side[0] + "UserId", u.get("userId"));
            o.add(side[0] + "Id", u.get("userId"));
            o.add(side[0] + "Name", u.get("name"));
            o.add(side[0] + "LogoUrl", u.get("avatar"));
            o.addProperty(side[0] + "RcId", rcId(t, u));
            o.add(side[0] + "TeamId", t.get("id"));
            o.add(side[0] + "TeamName", t.get("teamName"));
            o.add(side[0] + "TeamLogoUrl", t.get("teamLogo"));
            o.addProperty(side[0] + "MsgTitle", str(u, "name") + "@" + str(t, "teamName"));
        }
        if (withImRoomInfo) {
            JsonObject info = obj("convBusinessType", room.get("convBusinessType"));
            info.add("sendUserId", sender.get("userId"));
            info.addProperty("sendRcUserId", rcId(sTeam, sender));
            info.add("sendTeamId", sTeam.get("id"));
            info.add("receiverBusinessType", room.get("receiverBusinessType"));
            info.add("receiverUserId", receiver.get("userId"));
            info.add("receiverTeamId", rTeam.get("id"));
            info.addProperty("receiverRcUserId", rcId(rTeam, receiver));
            o.add("imRoomInfo", info);
        }
        return o;
    }

    /** A new unpaid payment of the current team for a plan ("member" or "version"): {code, url, amount}. */
    private JsonObject createPayment(Req r, String kind) {
        JsonObject plan = state.getAsJsonObject("plans").getAsJsonObject(kind);
        String code = "PAY" + (100001 + state.getAsJsonArray("payments").size());
        String payType = r.s("payType") != null ? r.s("payType") : "2";
        JsonObject p = obj("code", new JsonPrimitive(code));
        p.addProperty("kind", kind);
        p.add("teamId", r.team().get("id"));
        p.add("userId", r.user.get("userId"));
        p.add("amount", plan.get("amount"));
        p.addProperty("payType", payType);
        if (plan.has("solutionVersion")) p.add("solutionVersion", plan.get("solutionVersion"));
        p.addProperty("paid", false);
        state.getAsJsonArray("payments").add(p);
        JsonObject o = obj("code", p.get("code"));
        o.add("amount", plan.get("amount"));
        // The cashier address is on a reserved example domain, so unlike a real pay order it opens
        // no payment page; the returned code only works with /payment/query here, and the record
        // stays unpaid unless the state is changed directly.
        o.addProperty("url", "https://pay.cpcn.example/cashier?code=" + code + "&amount=" + str(plan, "amount") + "&payType=" + payType);
        return o;
    }

    // ---------------------------------------------------------------- messages, message routing, group details

    private void messageRoutes() {
        // group details: is the other party a friend, and a friend request to them
        on("/api-business/api/imContacts/isFriend", r -> {
            if (r.args.size() < 2) throw new Bad("缺少参数：friendTeamId, friendUserId");
            return !contacts(r.user, r.args.get(0), r.args.get(1), 1).isEmpty();
        });
        on("/api-business/api/imContacts/add", r -> {
            String team = r.id("friendTeamId"), friend = r.s("friendUserId");
            if (friend == null || membership(user(friend), team) == null) throw new Bad("对方不是该团队成员");
            if (friend.equals(str(r.user, "userId")) || !contacts(r.user, team, friend, null).isEmpty()) return false;
            JsonObject c = obj("userId", r.user.get("userId"));
            c.addProperty("friendUserId", friend);
            c.addProperty("friendTeamId", team);
            c.addProperty("status", 0);
            state.getAsJsonArray("contacts").add(c);
            return true;
        });

        // the records a tapped message first fetches (AppUtil.messageItemOnClick)
        on("/api-order/api/order/orderSupplierInfo/queryDetails", r -> find("supplierOrders", "id", r.id("id"), "订单不存在"));
        on("/api-order/api/order/orderPurchaseInfo/queryDetails", r -> find("purchaseOrderInfos", "id", r.id("id"), "订单不存在"));
        on("/api-contract/api/contract/info/queryDetails", r -> find("contracts", "id", r.id("id"), "合同不存在"));
        on("/api-business/api/businessRel/queryApplyDetails", r -> find("businessRels", "id", r.id("id"), "申请不存在"));
        on("/api-apply/api/apply/business/queryDetails", r -> find("businesses", "id", r.id("id"), "商机不存在"));
        on("/api-order/api/needPay/supplierQueryDetails", r -> {
            JsonObject o = find("needPays", "id", r.id("id"), "应收不存在").deepCopy();
            o.add("settlementName", team(str(o, "teamId")).get("teamName"));
            return o;
        });
        // the order's invoices still waiting to be confirmed
        on("/api-order/api/invoice/open/queryWait", r -> {
            String order = r.id("relId");
            return page(list("invoices", i -> order.equals(str(i, "orderId")) && i.get("confirmStatus").getAsInt() == 0), r);
        });
        on("/api-order/api/invoice/open/queryDetails", r -> {
            String id = r.s("orderInvoiceId"), order = r.s("purchaseOrderId");
            List<JsonObject> found = list("invoices", i -> id != null && id.equals(str(i, "id"))
                    || order != null && !order.isEmpty() && order.equals(str(i, "purchaseOrderId")));
            if (found.isEmpty()) throw new Bad("发票不存在");
            return found.get(0);
        });
    }

    /** The user's contacts with this friend in this team; status 0 asked, 1 friends, null both. */
    private List<JsonObject> contacts(JsonObject user, String teamId, String friendId, Integer status) {
        return list("contacts", c -> user.get("userId").equals(c.get("userId")) && friendId.equals(str(c, "friendUserId"))
                && teamId.equals(str(c, "friendTeamId")) && (status == null || status == c.get("status").getAsInt()));
    }

    // ---------------------------------------------------------------- uploads and files

    private static final String FILES = "/api-oss/api/noToken/files";

    private void uploadRoutes() {
        // uploads (multipart: bizType and files): each file is kept in the state; its address goes back as absolutePath
        on("/api-oss/api/upload/batch", r -> {
            String bizType = null;
            List<String[]> files = new ArrayList<>();
            for (String[] part : multipart(r.raw)) {
                if ("bizType".equals(part[0])) bizType = part[2];
                else if ("files".equals(part[0]) && part[1] != null) files.add(part);
            }
            if (bizType == null || bizType.isEmpty()) throw new Bad("缺少参数：bizType");
            if (files.isEmpty()) throw new Bad("缺少参数：files");
            JsonArray out = new JsonArray();
            for (String[] f : files) {
                byte[] bytes = f[2].getBytes(StandardCharsets.ISO_8859_1);
                String suffix = f[1].contains(".") ? f[1].substring(f[1].lastIndexOf('.')) : "";
                String name = (state.getAsJsonArray("files").size() + 1) + suffix;
                JsonObject file = obj("name", new JsonPrimitive(name));
                file.addProperty("bizType", bizType);
                file.add("userId", r.user.get("userId"));
                file.addProperty("size", bytes.length);
                file.addProperty("content", java.util.Base64.getEncoder().encodeToString(bytes));
                state.getAsJsonArray("files").add(file);
                JsonObject o = obj("absolutePath", new JsonPrimitive(url() + FILES + "/" + name));
                o.addProperty("fileSize", String.valueOf(bytes.length));
                out.add(o);
            }
            return out;
        });
        on(FILES, r -> java.util.Base64.getDecoder().decode(str(find("files", "name", r.id("name"), "文件不存在"), "content")));
    }

    /** The parts of a multipart body: {field name, file name (null for a plain field), content as ISO-8859-1 text}. */
    private static List<String[]> multipart(byte[] raw) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        if (!body.startsWith("--") || !body.contains("\r\n")) throw new Bad("请求参数格式错误");
        List<String[]> parts = new ArrayList<>();
        for (String part : body.split(java.util.regex.Pattern.quote(body.substring(0, body.indexOf("\r\n"))))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            parts.add(new String[]{partAttr(headers, "name"), partAttr(headers, "filename"), part.substring(head + 4, part.length() - 2)});
        }
        return parts;
    }

    private static String partAttr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    // ---------------------------------------------------------------- purchase orders and payment

    private void orderRoutes() {
        on("/api-order/api/order/orderPurchaseInfo/queryPage", r -> {
            String team = str(r.team(), "id"), me = str(r.user, "userId"), scope = r.s("dataScope"), mark = r.s("identification");
            if (scope != null && !scope.equals("ALL") && !scope.equals("MINE")) throw new Bad("数据范围不存在：" + scope);
            if (mark != null && !mark.isEmpty() && !mark.equals("1")) throw new Bad("统计标识不存在：" + mark);
            List<JsonObject> out = list("orders", o -> team.equals(str(o, "teamId"))
                    && matches(o, r.s("keyword"), "title", "creatorName", "orderNo", "saleOrderNo")
                    // identification "1": the orders the purchase statistics count (confirmed or completed)
                    && ("1".equals(mark) ? Arrays.asList("CONFIRMED", "COMPLETED").contains(str(o, "status")) : sameField(o, "status", r))
                    && sameField(o, "purchaseMethod", r) && sameField(o, "deliveryStatus", r) && sameField(o, "payStatus", r) && sameField(o, "contractStatus", r)
                    && (!"MINE".equals(scope) || me.equals(str(o, "createUserId")))
                    && inDays(str(o, "commitTime"), r.s("commitBeginTime"), r.s("commitEndTime"))
                    && inDays(str(o, "approveTime"), r.s("approveBeginTime"), r.s("approveEndTime"))
                    && inStatPeriod(str(o, "createTime"), r.s("year"), r.s("timeEnum")));
            out.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
            return page(out, r);
        });
        on("/api-order/api/needPay/queryNeedPayByIds", r -> {
            List<JsonObject> pays = needPays(r, needPayIds(r.body));
            JsonObject o = obj("needPay", new JsonPrimitive(unpaidSum(pays).toPlainString()));
            o.add("needPayOrder", obj("orderNo", find("orders", "id", str(pays.get(0), "orderId"), "订单不存在").get("orderNo")));
            return o;
        });
        // credit pay needs the team's credit period open
        on("/api-order/api/needPay/queryPayInfo", r -> {
            needPays(r, needPayIds(r.body));
            return obj("usableCredit", new JsonPrimitive(r.team().get("periodStatus").getAsInt() == 1 ? "1" : "0"));
        });
        on("/api-business/api/purchaseCreditPeriod/queryCredit", r -> obj("periodStatus", r.team().get("periodStatus")));
        // the user's own credit-management setting, "0" unless set
        on("/api-manage/api/userBusinessSet/queryMyself",
                r -> obj("value", new JsonPrimitive(str(r.user, "creditPermission") != null ? str(r.user, "creditPermission") : "0")));
        on("/api-payment/api/payment/orderPay", r -> orderPayment(r, "order", needPays(r, needPayIds(r.body.getAsJsonObject().get("needPayIds")))));
        on("/api-payment/api/payment/customerPay", r -> {
            String company = r.id("purchaseCompanyId");
            JsonObject p = orderPayment(r, "customer", needPays(r, Arrays.asList(r.id("relationId"))));
            payment(str(p, "code")).addProperty("purchaseCompanyId", company);
            return p;
        });
        on("/api-payment/api/payment/quotingFeePay", r -> orderPayment(r, "quotingFee", needPays(r, Arrays.asList(r.id("businessId")))));
    }

    private static boolean sameField(JsonObject o, String field, Req r) {
        String v = r.s(field);
        return v == null || v.isEmpty() || v.equals(str(o, field));
    }

    /** A "yyyy-MM-dd HH:mm:ss" time between two such bounds, by day, both ends included. */
    private static boolean inDays(String time, String begin, String end) {
        if (begin == null && end == null) return true;
        if (time == null) return false;
        String day = time.substring(0, 10);
        return (begin == null || day.compareTo(begin.substring(0, 10)) >= 0) && (end == null || day.compareTo(end.substring(0, 10)) <= 0);
    }

    /** In the year and the period (WHOLE_YEAR, a quarter or a month) of the home page's statistics. */
    private static boolean inStatPeriod(String time, String year, String period) {
        if (year != null && !time.startsWith(year)) return false;
        if (period == null || period.equals("WHOLE_YEAR")) return true;
        int month = Integer.parseInt(time.substring(5, 7)), m = MONTHS.indexOf(period) + 1, q = QUARTERS.indexOf(period) + 1;
        if (m == 0 && q == 0) throw new Bad("统计时间不存在：" + period);
        return m > 0 ? month == m : (month - 1) / 3 + 1 == q;
    }

    private static List<String> needPayIds(JsonElement e) {
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) throw new Bad("缺少参数：needPayIds");
        List<String> out = new ArrayList<>();
        e.getAsJsonArray().forEach(id -> out.add(id.getAsString()));
        return out;
    }

    /** The current team's payment records of these ids. */
    private List<JsonObject> needPays(Req r, List<String> ids) {
        String team = str(r.team(), "id");
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject p = find("needPays", "id", id, "支付记录不存在：" + id);
            if (!team.equals(str(p, "teamId"))) throw new Bad("支付记录不存在：" + id);
            out.add(p);
        }
        return out;
    }

    private static BigDecimal unpaidSum(List<JsonObject> pays) {
        return pays.stream().filter(p -> !p.get("paid").getAsBoolean()).map(p -> p.get("amount").getAsBigDecimal()).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** A new unpaid payment of the records' unpaid amount, by WeChat (payType 1) or Alipay (2): {code, url}. */
    private JsonObject orderPayment(Req r, String kind, List<JsonObject> pays) {
        String payType = r.id("payType");
        if (!payType.equals("1") && !payType.equals("2")) throw new Bad("支付方式不存在：" + payType);
        if (pays.stream().allMatch(p -> p.get("paid").getAsBoolean())) throw new Bad("订单已支付");
        String code = "PAY" + (100001 + state.getAsJsonArray("payments").size());
        JsonObject p = obj("code", new JsonPrimitive(code));
        p.addProperty("kind", kind);
        p.add("teamId", r.team().get("id"));
        p.add("userId", r.user.get("userId"));
        p.addProperty("amount", unpaidSum(pays).toPlainString());
        p.addProperty("payType", payType);
        JsonArray ids = new JsonArray();
        pays.forEach(x -> ids.add(x.get("id")));
        p.add("needPayIds", ids);
        p.addProperty("paid", false);
        state.getAsJsonArray("payments").add(p);
        JsonObject o = obj("code", p.get("code"));
        // As with plan payments, this cashier address leads to no real payment page, and nothing
        // here ever sets the payment or its needPay records to paid.
        o.addProperty("url", "https://pay.cpcn.example/cashier?code=" + code + "&amount=" + str(p, "amount") + "&payType=" + payType);
        return o;
    }

    // ---------------------------------------------------------------- search and goods

    private void searchRoutes() {
        // goods by keyword (home search) and/or supplier (a supplier's goods tab), with the prices the caller may see
        on("/api-mall/api/noToken/platformSearch", r -> page(goods(r, false), r));
        on("/api-mall/api/noToken/mySupplierSearch", r -> {
            if (r.user == null) throw new Bad("请先登录");
            return page(goods(r, true), r);
        });
    }

    private List<JsonObject> goods(Req r, boolean mineOnly) {
        List<String> mine = new ArrayList<>();
        if (r.user != null) {
            String teamId = str(r.user, "currentTeamId");
            list("supplierRels", o -> str(o, "teamId").equals(teamId) && o.get("status").getAsInt() == 2)
                    .forEach(o -> mine.add(str(o, "oppositeCompanyId")));
        }
        String supplierId = r.s("supplierId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : list("goods", g -> matches(g, r.s("keyword"), "spuName", "brandName", "supplierName")
                && (supplierId == null || supplierId.equals(str(g, "supplierId"))))) {
            boolean isMine = mine.contains(str(g, "supplierId"));
            if (mineOnly && !isMine) continue;
            JsonObject o = g.deepCopy();
            o.addProperty("isMySupplier", isMine ? 1 : 0);
            // the agreed price is for the supplier's own customers only
            if (!isMine) o.remove("protocolPrice");
            String protocol = str(o, "protocolPrice");
            o.addProperty("showPrice", isMine && protocol != null && !protocol.isEmpty() ? protocol
                    : !isMine && o.get("origin").getAsInt() == 1 ? str(o, "platformPrice") : str(o, "minPrice"));
            out.add(o);
        }
        return out;
    }
}
