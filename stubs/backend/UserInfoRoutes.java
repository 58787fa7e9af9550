// Stand-in for the app's backend: the member's coupons. They are held in the state as
// "userCoupons" (id, couponName, couponType, amount, discount, description, indateStart,
// indateEnd, status: 1 unused, 2 in payment, 4 used, 8 expired, 16 not started); a list request
// names a status mask and gets the coupons whose status is in it. Exchange codes are held as
// "exchangeCodes" (code -> coupon); exchanging one moves its coupon, unused, into "userCoupons".
// The member's own page: the personal center shows the signed-in member (held under "users" by
// login) with the entries held as "personalCenterEntries"; editing the profile keeps the nickname,
// gender and avatar on the member, choosing among the held "avatars"; the coins are the member's
// "hkcoin" with the records held on the member as "coinRecords", newest first, and the mall and
// help links held as "coinLinks". The member's records are held on the member too: "paymentRecords"
// (updatedAt ms, amount, remarks, refundAmount), "violations" (violationId, vno, orderId, time,
// deduction, fine, location, description, handleStatus 0 handling / 1 done / 2 to check / 3
// rejected; submitting proofs makes it 2), "garage" (image, deviceId), "rentalNotes" (month, time,
// mileage) and "rechargeNotes" (month, time, count) with the titles held as "hkrNotesInfo", and
// "creditScore" with "creditFootprints"; the credit page's levels, privileges, ways to raise the
// score and help are held as "creditPage". Applying for the deposit back marks the member's held
// deposit (PayRoutes' "deposit") as applied (refundStatus 1); the drive-score share is held as "driveScoreShare".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class UserInfoRoutes {

    private UserInfoRoutes() {
    }

    static void register() {
        route("GET", "/hkr-cu/api/v1/coupon/coupons/me/purpose={purpose}/city_id={city}/status={status}",
                c -> coupons(c.var("status")));
        route("PUT", "/hkr-co/api/v1/exchange_code/code={code}/exchange", c -> exchange(c.var("code")));
        route("GET", "/hkr-bff-user/api/v2/user/personal_center", c -> personalCenter());
        route("GET", "/hkr-bff-user/api/v1/user-avatar/detail", c -> avatarDetail());
        route("PUT", "/hkr-bff-user/api/v1/user-avatar/edit", UserInfoRoutes::editProfile);
        route("GET", "/hkr-bff-user/api/v1/user/hkr_coin/info", c -> coinInfo(c.baseUrl));
        route("GET", "/hkr-bff-user/api/v1/user/hkr_coin/record", UserInfoRoutes::coinRecords);
        route("GET", "/hkr-al/api/v1/payment_order/history", c -> page(c, "paymentRecords", true));
        route("GET", "/hkr-bff-user/api/v1/violation/record", c -> page(c, "violations", false));
        route("GET", "/hkr-bff-user/api/v1/violation/info", c -> violation(c.query.get("violationId")));
        route("POST", "/hkr-bff-user/api/v1/violation/handle_certificate/submit", UserInfoRoutes::submitProofs);
        route("GET", "/hkr-bff-user/api/v1/user/garage", c -> garage());
        route("PUT", "/hkr-bff-user/api/v1/user/garage", UserInfoRoutes::editGarage);
        route("GET", "/hkr-bff-user/api/v1/user/hkr", c -> notes());
        route("GET", "/hkr-bff-user/api/v2/user/credit", c -> credit());
        route("PUT", "/hkr-agg-si/api/v1/deposit/user_id={userId}", c -> refundDeposit(c.var("userId")));
        // Pictures put through the upload parameters (PersonalRoutes' bucket) under "user/" (head
        // icons) and "violation/" (handling proofs) are kept as "memberUploads".
        route("PUT", "/certification-photos/user/{key}", c -> keepUpload("user/" + c.var("key"), c));
        route("PUT", "/certification-photos/violation/{key}", c -> keepUpload("violation/" + c.var("key"), c));
        route("GET", "/hkr-co/api/v1/app_conf/ubi_share_conf", c -> ok(state().has("driveScoreShare") ? state().get("driveScoreShare") : null));
    }

    private static JsonObject coupons(String status) {
        int mask;
        try {
            mask = Integer.parseInt(status);
        } catch (NumberFormatException e) {
            mask = 0;
        }
        JsonArray list = new JsonArray();
        JsonArray held = state().has("userCoupons") ? state().getAsJsonArray("userCoupons") : new JsonArray();
        for (JsonElement e : held) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.has("status") && (coupon.get("status").getAsInt() & mask) != 0) {
                list.add(coupon);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("totalPages", 1);
        o.addProperty("totalCount", list.size());
        return ok(o);
    }

    private static JsonObject exchange(String code) {
        synchronized (Backend.class) {
            JsonObject codes = state().has("exchangeCodes") ? state().getAsJsonObject("exchangeCodes") : new JsonObject();
            if (code == null || !codes.has(code)) return fail(9999, "no such exchange code");
            JsonObject coupon = codes.remove(code).getAsJsonObject().deepCopy();
            coupon.addProperty("status", PayRoutes.COUPON_UNUSED);
            if (!state().has("userCoupons")) state().add("userCoupons", new JsonArray());
            state().getAsJsonArray("userCoupons").add(coupon);
            return ok(new JsonObject());
        }
    }

    /** The member signed in here (the last one to log in), or null. */
    static JsonObject member() {
        if (!state().has("signedIn") || !state().has("users")) return null;
        JsonObject users = state().getAsJsonObject("users");
        String phone = state().get("signedIn").getAsString();
        return users.has(phone) ? users.getAsJsonObject(phone) : null;
    }

    private static String text(JsonObject o, String name, String otherwise) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : otherwise;
    }

    /** The name shown for the member: the nickname given, else the phone with its middle hidden. */
    private static String shownName(JsonObject user) {
        String nick = text(user, "nickName", "");
        if (!nick.isEmpty()) return nick;
        String phone = text(user, "phoneNo", "");
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static JsonArray held(String name) {
        return state().has(name) ? state().getAsJsonArray(name) : new JsonArray();
    }

    private static JsonObject personalCenter() {
        JsonObject user = member();
        if (user == null) return fail(40100, "请先登录");
        JsonObject info = new JsonObject();
        info.addProperty("userId", text(user, "userId", ""));
        info.addProperty("phoneNo", text(user, "phoneNo", ""));
        info.addProperty("nickName", shownName(user));
        info.addProperty("userAvatar", text(user, "avatarUrl", ""));
        JsonObject entries = state().has("personalCenterEntries") ? state().getAsJsonObject("personalCenterEntries") : new JsonObject();
        JsonObject p = new JsonObject();
        p.add("userInfoData", info);
        p.add("horizontalListData", entries.has("horizontal") ? entries.get("horizontal") : new JsonArray());
        p.add("verticalListData", entries.has("vertical") ? entries.get("vertical") : new JsonArray());
        return ok(p);
    }

    /** The profile to edit; the member's own picture (if any) is the first avatar, then the held ones. */
    private static JsonObject avatarDetail() {
        JsonObject user = member();
        if (user == null) return fail(40100, "请先登录");
        String chosen = text(user, "avatarId", "");
        JsonArray list = new JsonArray();
        JsonObject own = new JsonObject();
        own.addProperty("id", "own");
        own.addProperty("type", 1);
        own.addProperty("url", text(user, "ownAvatarUrl", ""));
        own.addProperty("checked", "own".equals(chosen));
        list.add(own);
        for (JsonElement e : held("avatars")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("type", 2);
            a.addProperty("checked", text(a, "id", "").equals(chosen));
            list.add(a);
        }
        JsonObject p = new JsonObject();
        p.addProperty("userId", text(user, "userId", ""));
        p.addProperty("nickName", shownName(user));
        p.addProperty("gender", user.has("gender") ? user.get("gender").getAsInt() : 1);
        p.add("avatarList", list);
        return ok(p);
    }

    /** Keeps the nickname, gender and avatar sent; a nickname must be given. */
    private static JsonObject editProfile(Backend.Call c) {
        synchronized (Backend.class) {
            JsonObject user = member();
            if (user == null) return fail(40100, "请先登录");
            JsonElement b = c.body();
            JsonObject body = b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
            String nick = text(body, "nickName", "");
            if (nick.isEmpty()) return fail(40001, "请输入昵称");
            user.addProperty("nickName", nick);
            if (body.has("gender")) user.add("gender", body.get("gender"));
            String avatarUrl = text(body, "avatarUrl", "");
            String avatarId = text(body, "avatarId", "");
            if (!avatarUrl.isEmpty()) {
                user.addProperty("avatarUrl", avatarUrl);
                user.addProperty("avatarId", avatarId.isEmpty() ? "own" : avatarId);
                if (avatarId.isEmpty() || "own".equals(avatarId)) user.addProperty("ownAvatarUrl", avatarUrl);
            }
            return ok(null);
        }
    }

    private static JsonObject coinInfo(String baseUrl) {
        JsonObject user = member();
        if (user == null) return fail(40100, "请先登录");
        JsonObject links = state().has("coinLinks") ? state().getAsJsonObject("coinLinks") : new JsonObject();
        JsonObject amount = new JsonObject();
        amount.addProperty("hkrCoinAmount", text(user, "hkcoin", "0"));
        JsonObject p = new JsonObject();
        p.add("hkrCoinInfoData", amount);
        p.add("mallInfoData", links.has("mall") ? MallRoutes.withMallAddress(links.get("mall"), baseUrl) : new JsonObject());
        p.add("helpInfoData", links.has("help") ? links.get("help") : new JsonObject());
        return ok(p);
    }

    /** One page (currentPage from 0, pageSize rows) of the member's coin records. */
    private static JsonObject coinRecords(Backend.Call c) {
        JsonObject user = member();
        if (user == null) return fail(40100, "请先登录");
        JsonArray all = user.has("coinRecords") ? user.getAsJsonArray("coinRecords") : new JsonArray();
        int page = number(c.query.get("currentPage"), 0);
        int size = Math.max(1, number(c.query.get("pageSize"), 15));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) list.add(all.get(i));
        JsonObject p = new JsonObject();
        p.addProperty("currentPage", page);
        p.addProperty("totalPages", (all.size() + size - 1) / size);
        p.addProperty("totalCount", all.size());
        p.add("list", list);
        return ok(p);
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonArray ofMember(JsonObject user, String name) {
        return user.has(name) ? user.getAsJsonArray(name) : new JsonArray();
    }

    /** One page (currentPage from 0) of a list held on the member; totalPages as text when asked. */
    private static JsonObject page(Backend.Call c, String name, boolean pagesAsText) {
        JsonObject user = member();
        if (user == null) return fail(40100, "请先登录");
        JsonArray all = ofMember(user, name);
        int page = number(c.query.get("currentPage"), 0);
        int size = Math.max(1, number(c.query.get("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) list.add(all.get(i));
        int pages = (all.size() + size - 1) / size;
        JsonObject p = new JsonObject();
        p.addProperty("currentPage", page);
        p.addProperty("totalCount", all.size());
        if (pagesAsText) p.addProperty("totalPages", String.valueOf(pages));
        else p.addProperty("totalPages", pages);
        p.add("list", list);
        return ok(p);
    }

    private static JsonObject findViolation(String id) {
        JsonObject user = member();
        if (user == null || id == null) return null;
        for (JsonElement e : ofMember(user, "violations")) {
            if (id.equals(text(e.getAsJsonObject(), "violationId", ""))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject violation(String id) {
        JsonObject v = findViolation(id);
        if (v == null) return fail(40400, "没有这条违章记录");
        return ok(v);
    }

    /** Keeps the proofs sent on the violation, which then waits to be checked. */
    private static JsonObject submitProofs(Backend.Call c) {
        synchronized (Backend.class) {
            JsonElement b = c.body();
            JsonObject body = b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
            JsonObject v = findViolation(text(body, "violationId", null));
            if (v == null) return fail(40400, "没有这条违章记录");
            JsonArray proofs = body.has("handleCertificate") ? body.getAsJsonArray("handleCertificate") : new JsonArray();
            if (proofs.size() == 0) return fail(40001, "处理凭证未上传，请上传后再次提交");
            v.add("handleCertificate", proofs);
            v.addProperty("handleStatus", 2);
            v.addProperty("handleStatusDescription", "待审核");
            return ok(null);
        }
    }

    private static JsonObject garage() {
        JsonObject user = member();
        if (user == null) return fail(40100, "请先登录");
        JsonObject g = user.has("garage") ? user.getAsJsonObject("garage") : new JsonObject();
        JsonObject p = new JsonObject();
        p.addProperty("image", text(g, "image", ""));
        p.addProperty("deviceId", text(g, "deviceId", ""));
        return ok(p);
    }

    private static JsonObject editGarage(Backend.Call c) {
        synchronized (Backend.class) {
            JsonObject user = member();
            if (user == null) return fail(40100, "请先登录");
            JsonElement b = c.body();
            String deviceId = b.isJsonObject() ? text(b.getAsJsonObject(), "deviceId", "").trim() : "";
            if (deviceId.isEmpty()) return fail(40001, "请输入设备号");
            if (!user.has("garage")) user.add("garage", new JsonObject());
            user.getAsJsonObject("garage").addProperty("deviceId", deviceId);
            return ok(null);
        }
    }

    private static JsonObject notes() {
        JsonObject user = member();
        if (user == null) return fail(40100, "请先登录");
        JsonObject p = new JsonObject();
        p.add("hkrInfo", state().has("hkrNotesInfo") ? state().get("hkrNotesInfo") : new JsonObject());
        p.add("rentalList", ofMember(user, "rentalNotes"));
        p.add("rechargeList", ofMember(user, "rechargeNotes"));
        return ok(p);
    }

    /** The member's score (the held default for a new member) with its level, history and the page's held parts. */
    private static JsonObject credit() {
        JsonObject user = member();
        if (user == null) return fail(40100, "请先登录");
        JsonObject page = state().has("creditPage") ? state().getAsJsonObject("creditPage") : new JsonObject();
        int score = user.has("creditScore") ? user.get("creditScore").getAsInt()
                : page.has("defaultScore") ? page.get("defaultScore").getAsInt() : 0;
        String level = "";
        if (page.has("levels")) {
            for (JsonElement e : page.getAsJsonArray("levels")) {
                JsonObject l = e.getAsJsonObject();
                if (score >= l.get("from").getAsInt()) level = l.get("name").getAsString();
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("title", text(page, "title", ""));
        info.addProperty("score", score);
        info.addProperty("level", level);
        info.addProperty("creditIncreaseTitle", text(page, "creditIncreaseTitle", ""));
        info.addProperty("creditIncreaseButtonText", text(page, "creditIncreaseButtonText", ""));
        JsonObject p = new JsonObject();
        p.add("creditInfoData", info);
        p.add("helpInfoData", page.has("help") ? page.get("help") : new JsonObject());
        p.add("creditIncreaseData", page.has("increase") ? page.get("increase") : new JsonArray());
        p.add("creditPrivilegeData", page.has("privileges") ? page.get("privileges") : new JsonArray());
        p.add("creditFootprintData", ofMember(user, "creditFootprints"));
        return ok(p);
    }

    /** Applies for the held deposit back: only one that is paid and not already being returned. */
    private static JsonObject refundDeposit(String userId) {
        synchronized (Backend.class) {
            JsonObject user = member();
            if (user == null || !text(user, "userId", "").equals(userId)) return fail(40100, "请先登录");
            JsonObject deposit = PayRoutes.deposit();
            if (Double.parseDouble(text(deposit, "deposit", "0")) <= 0) return fail(40002, "没有可退的押金");
            int status = deposit.has("refundStatus") ? deposit.get("refundStatus").getAsInt() : 0;
            if (status == 1 || status == 2 || status == 4) return fail(40003, "押金正在退还中");
            deposit.addProperty("refundStatus", 1);
            return ok(null);
        }
    }

    private static JsonObject keepUpload(String key, Backend.Call c) {
        synchronized (Backend.class) {
            if (!state().has("memberUploads")) state().add("memberUploads", new JsonArray());
            JsonObject u = new JsonObject();
            u.addProperty("key", key);
            u.addProperty("size", c.rawBody.length());
            state().getAsJsonArray("memberUploads").add(u);
            return new JsonObject();
        }
    }
}
