// Stand-in for the app's backend: the login endpoints (verify code, login by phone and code). A
// code is made per phone and held; logging in with it makes the user when the phone is new and
// gives fresh tokens, all held under "users".
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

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
    }

    private static JsonObject held(String list) {
        if (!state().has(list)) state().add(list, new JsonObject());
        return state().getAsJsonObject(list);
    }

    /** A new 4-digit code for the phone, held until a login uses it. */
    private static JsonElement sendCode(Backend.Call c) {
        String phone = string(c.body(), "phone");
        if (phone.isEmpty()) return failed(40001, "请输入手机号");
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
            return failed(30001, "");
        }
        held("verifyCodes").remove(phone);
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

    private static String string(JsonElement body, String name) {
        if (!body.isJsonObject() || !body.getAsJsonObject().has(name) || body.getAsJsonObject().get(name).isJsonNull()) return "";
        return body.getAsJsonObject().get(name).getAsString();
    }

    private static JsonObject failed(int code, String description) {
        JsonObject o = Backend.fail(code, description);
        o.addProperty("description", description);
        return o;
    }
}
