// Stand-in for the app's backend: the endpoints of login, about us, messages, help and feedback.
// A code is made per phone and held; logging in with it makes the user when the phone is new and
// gives fresh tokens, all held under "users"; the last one to log in is the one signed in here.
// The agreements and licences are the held ones (seed "agreement", codes in "agreementCodes"),
// the message center lists the held "messages", the help page shows the held "help" questions,
// and feedback sent is stored under "feedbacks".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.UUID;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class LoginRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginRoutes() {
    }

    static void register() {
        route("POST", "/hkr-zr/api/v2/verify_code", LoginRoutes::sendCode);
        route("POST", "/hkr-zr/api/v2/login/member", LoginRoutes::login);
        route("GET", "/hkr-na/api/v1/me/member", LoginRoutes::member);
        route("GET", "/hkr-mod-tl/api/v1/license_agreement_conf/agreement_list_for_app", c -> ok(documents("agreements", 0, c.baseUrl)));
        route("GET", "/hkr-mod-tl/api/v1/license_agreement_conf/license_list_for_app", c -> ok(documents("licences", 1, c.baseUrl)));
        route("GET", "/hkr-mod-tl/api/v1/agreements/code={code}", LoginRoutes::agreementByCode);
        route("GET", "/hkr-mg/api/v1/me/msg/pms", LoginRoutes::messages);
        route("POST", "/hkr-pd/api/v2/feedbacks", LoginRoutes::feedback);
        route("GET", "/hkr-bff-user/api/v1/help/content_url", c -> ok(new JsonPrimitive(c.baseUrl + "help/" + c.query.getOrDefault("type", "1"))));
        route("GET", "/help/{type}", LoginRoutes::helpPage);
    }

    private static JsonObject held(String list) {
        if (!state().has(list)) state().add(list, new JsonObject());
        return state().getAsJsonObject(list);
    }

    /** A new 4-digit code for the phone, held until a login uses it. */
    private static JsonElement sendCode(Backend.Call c) {
        String phone = string(c.body(), "phone");
        if (phone.isEmpty()) return fail(40001, "请输入手机号");
        held("verifyCodes").addProperty(phone, String.format("%04d", RANDOM.nextInt(10000)));
        JsonObject p = new JsonObject();
        p.addProperty("timeout", 60);
        return ok(p);
    }

    private static JsonElement login(Backend.Call c) {
        JsonElement body = c.body();
        String phone = string(body, "phoneNo");
        JsonElement code = held("verifyCodes").get(phone);
        if (code == null || !code.getAsString().equals(string(body, "identifyingCode"))) {
            return fail(94012, "");
        }
        held("verifyCodes").remove(phone);
        state().addProperty("signedIn", phone);
        JsonObject users = held("users");
        boolean isNew = !users.has(phone);
        JsonObject user = isNew ? new JsonObject() : users.getAsJsonObject(phone);
        if (isNew) {
            user.addProperty("userId", String.valueOf(users.size() + 1));
            user.addProperty("phoneNo", phone);
            user.addProperty("cityId", string(body, "cityId"));
            users.add(phone, user);
        }
        JsonObject p = new JsonObject();
        for (String t : new String[]{"fafaToken", "authToken", "shortToken", "longToken"}) {
            String token = UUID.randomUUID().toString().replace("-", "");
            user.addProperty(t, token);
            p.addProperty(t, token);
        }
        p.addProperty("expires", 7200);
        p.addProperty("auditFlag", 0);
        p.addProperty("newUser", isNew ? 1 : 0);
        return ok(p);
    }

    /** The member signed in here (the last one to log in). */
    private static JsonObject signedIn() {
        if (!state().has("signedIn") || !held("users").has(state().get("signedIn").getAsString())) return null;
        return held("users").getAsJsonObject(state().get("signedIn").getAsString());
    }

    private static JsonElement member(Backend.Call c) {
        JsonObject user = signedIn();
        if (user == null) return fail(40100, "请先登录");
        JsonObject p = new JsonObject();
        p.add("userId", user.get("userId"));
        p.addProperty("auditFlag", user.has("auditFlag") ? user.get("auditFlag").getAsString() : "0");
        p.addProperty("accountBalance", state().getAsJsonObject("wallet").get("balance").getAsDouble());
        p.addProperty("hkcoin", user.has("hkcoin") ? user.get("hkcoin").getAsString() : "0");
        p.addProperty("name", user.has("name") ? user.get("name").getAsString() : "");
        return ok(p);
    }

    /** The held agreements or licences as the app lists them: name, the document's URL here (an agreement's PDF, a licence's picture), type. */
    private static JsonArray documents(String list, int type, String baseUrl) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state().getAsJsonObject("agreement").getAsJsonArray(list)) {
            JsonObject d = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("name", d.get("title"));
            o.addProperty("url", baseUrl + (type == 0 ? "agreements/" + d.get("id").getAsString() + ".pdf" : "images/" + d.get("id").getAsString() + ".png"));
            o.addProperty("type", type);
            out.add(o);
        }
        return out;
    }

    private static JsonElement agreementByCode(Backend.Call c) {
        JsonObject codes = state().has("agreementCodes") ? state().getAsJsonObject("agreementCodes") : new JsonObject();
        if (!codes.has(c.var("code"))) return fail(5, "");
        JsonObject p = new JsonObject();
        p.addProperty("url", c.baseUrl + "agreements/" + codes.get(c.var("code")).getAsString());
        return ok(p);
    }

    /** One page (currentPage from 0) of the held messages, for the member signed in. */
    private static JsonElement messages(Backend.Call c) {
        if (signedIn() == null) return fail(40100, "请先登录");
        JsonArray all = state().has("messages") ? state().getAsJsonArray("messages") : new JsonArray();
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("pageSize", "10")));
        int page = Integer.parseInt(c.query.getOrDefault("currentPage", "0"));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) list.add(all.get(i));
        JsonObject p = new JsonObject();
        p.add("list", list);
        p.addProperty("totalPages", String.valueOf((all.size() + size - 1) / size));
        return ok(p);
    }

    private static JsonElement feedback(Backend.Call c) {
        JsonElement body = c.body();
        if (string(body, "content").trim().isEmpty() && !(body.isJsonObject() && body.getAsJsonObject().has("feedbackPictureList"))) {
            return fail(40001, "请输入反馈内容");
        }
        if (!state().has("feedbacks")) state().add("feedbacks", new JsonArray());
        state().getAsJsonArray("feedbacks").add(body);
        return ok(new JsonObject());
    }

    /** The help page: the held questions and answers. */
    private static Object helpPage(Backend.Call c) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>使用帮助</title></head><body>");
        for (JsonElement e : state().getAsJsonArray("help")) {
            html.append("<h3>").append(e.getAsJsonObject().get("q").getAsString()).append("</h3><p>")
                    .append(e.getAsJsonObject().get("a").getAsString()).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String string(JsonElement body, String name) {
        if (!body.isJsonObject() || !body.getAsJsonObject().has(name) || body.getAsJsonObject().get(name).isJsonNull()) return "";
        return body.getAsJsonObject().get(name).getAsString();
    }
}
