// Stand-in for the app's backend: the certification endpoints (identity and driving licence
// credential info and submissions, the OSS upload parameters (a bucket on this host) and the uploads themselves, the face
// check's token and failure reports; the balance pages and rechargeable cards). What is submitted is stored under "certification",
// by the signed-in member's phone, and the info endpoints answer from it, and so does the certification guide (BranchRoutes' vehicle list asks
// for it); the certificate kinds and guide pictures are seeded (seed.json "certificationSeed").
// Card photos are "read" as the person held for the member (the stand-in has no text recognition).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class PersonalRoutes {
    private static final String USER = "/hkr-bff-user/api/v1/authentication";
    /** The audit states as the app names them (PersonalAudit). */
    private static final int NOT_AUDIT = 1, WAIT_AUDIT = 2;
    /** The bucket this host keeps uploaded photos in. */
    private static final String BUCKET = "certification-photos";

    private PersonalRoutes() {
    }

    static void register() {
        route("GET", USER + "/identity/info", c -> ok(identityInfo()));
        route("PUT", USER + "/identity/submit", c -> ok(submit("identity", c)));
        route("GET", USER + "/driver_license/info", c -> ok(driverInfo()));
        route("PUT", USER + "/driver_license/submit", c -> ok(submit("driverLicense", c)));
        route("GET", "/hkr-mod-tl/api/v1/ali_sts/oss", PersonalRoutes::ossParams);
        // OSS puts an object at /{bucket}/{key}; the upload is kept.
        route("PUT", "/" + BUCKET + "/{key}", c -> storeUpload(c.var("key"), c));
        // Reading a photo put in the bucket (its key sent as fileName): the stand-in has no text
        // recognition; it reads a card as the person it holds for the member (a submitted identity
        // or licence, the member's own name and ID number, or the temporary check's), and can't
        // read it otherwise.
        route("PUT", USER + "/identity/scan_front", c -> readCard(c, false, true));
        route("PUT", USER + "/identity/scan_back", c -> readCard(c, false, false));
        route("PUT", USER + "/driver_license/scan_front", c -> readCard(c, true, true));
        route("PUT", USER + "/driver_license/scan_back", c -> readCard(c, true, false));
        // Whether the temporary check is offered (seed "certificationSeed": tempValidationSwitch).
        route("GET", "/hkr-na/api/v1/user_interim_validation/available", c -> {
            JsonObject p = new JsonObject();
            p.addProperty("tempValidationSwitch", seed().has("tempValidationSwitch") && seed().get("tempValidationSwitch").getAsBoolean());
            return ok(p);
        });
        route("GET", USER + "/scan_face/info", c -> ok(bizToken()));
        // The temporary check names the person in the query; the name and number are kept.
        route("GET", "/hkr-na/api/v1/user_interim_validation/biz_no", c -> {
            JsonObject who = new JsonObject();
            who.addProperty("name", c.query.get("name"));
            who.addProperty("idCardNo", c.query.get("idCardNo"));
            held().add("temporaryIdentity", who);
            return ok(bizToken());
        });
        route("PUT", USER + "/scan_face/failure", c -> ok(report("faceFailures", c)));
        route("GET", "/hkr-na/api/v1/user_validation/validate_scan_face_fail_count", c -> ok(failCount()));
        // The wallet (PayRoutes keeps its balance) with its detail pages, and the balance expiring soon.
        route("GET", "/hkr-bff-user/api/v1/me/balance", c -> ok(balance(c)));
        route("GET", "/hkr-bff-user/api/v1/me/balance/unexpired", c -> ok(page(walletList("expiring"), c, "list", new JsonObject())));
        route("POST", "/hkr-bff-user/api/v1/me/balance/card", PersonalRoutes::cardRecharge);
        // The recharge rules and the channels a recharge can be paid through (seeded).
        route("GET", "/hkr-bff-rental/api/v1/payments/recharge", c -> {
            JsonObject p = new JsonObject();
            p.add("rechargeRuleGroup", state().get("rechargeRules"));
            p.add("paymentChannelGroup", state().get("rechargeChannels"));
            return ok(p);
        });
    }

    private static JsonArray walletList(String name) {
        JsonObject wallet = state().getAsJsonObject("wallet");
        return wallet.has(name) ? wallet.getAsJsonArray(name) : new JsonArray();
    }

    /** One page (currentPage, pageSize from the query) of the list, put under key into payload. */
    private static JsonObject page(JsonArray all, Backend.Call c, String key, JsonObject into) {
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("pageSize", "10")));
        int current = Math.max(0, Integer.parseInt(c.query.getOrDefault("currentPage", "0")));
        JsonArray list = new JsonArray();
        for (int i = current * size; i < Math.min(all.size(), (current + 1) * size); i++) list.add(all.get(i));
        into.add(key, list);
        JsonObject p = new JsonObject();
        if (into.has("list")) p = into; else p.add("data", into);
        p.addProperty("currentPage", current);
        p.addProperty("totalCount", all.size());
        p.addProperty("totalPages", (all.size() + size - 1) / size);
        return p;
    }

    /** The balance is all in the base account (the stand-in has no activity or gift money). */
    private static JsonObject balance(Backend.Call c) {
        String held = state().getAsJsonObject("wallet").get("balance").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("totalResult", held);
        data.addProperty("commonResult", held);
        data.addProperty("benefitResult", "0.00");
        data.addProperty("giftResult", "0.00");
        data.addProperty("balanceExpireDesc", walletList("expiring").size() == 0 ? "" : "您有余额即将过期");
        return page(walletList("details"), c, "balanceDetailVOList", data);
    }

    /** A card recharges only when its secret is one the wallet holds unused (seed "wallet": "cards"). */
    private static JsonElement cardRecharge(Backend.Call c) {
        String secret = c.body().getAsJsonObject().get("cardSecret").getAsString();
        for (JsonElement e : walletList("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("secret").getAsString().equals(secret) && !card.has("usedAt")) {
                card.addProperty("usedAt", System.currentTimeMillis());
                JsonObject wallet = state().getAsJsonObject("wallet");
                java.math.BigDecimal sum = new java.math.BigDecimal(wallet.get("balance").getAsString()).add(card.get("amount").getAsBigDecimal());
                wallet.addProperty("balance", sum.setScale(2).toPlainString());
                JsonObject p = new JsonObject();
                p.addProperty("amount", card.get("amount").getAsString());
                return ok(p);
            }
        }
        return Backend.fail(700, "卡密无效或已被使用");
    }

    /** What is held for the member signed in: "certification" by the signed-in phone ("" when none is). */
    static JsonObject held() {
        JsonObject s = state();
        if (!s.has("certification")) s.add("certification", new JsonObject());
        String phone = s.has("signedIn") ? s.get("signedIn").getAsString() : "";
        if (!s.getAsJsonObject("certification").has(phone)) s.getAsJsonObject("certification").add(phone, new JsonObject());
        return s.getAsJsonObject("certification").getAsJsonObject(phone);
    }

    private static JsonObject seed() {
        return state().getAsJsonObject("certificationSeed");
    }

    /**
     * The certification guide of the member signed in: the identity's while no identity is submitted
     * or held on the member, else the licence's while no licence is; none when both are. Its type:
     * identity 1 where the member's city (of the login) certifies automatically, 2 by hand; licence
     * 3, 4. Its picture is the held one of its kind (seed "certificationSeed": "guidePictures").
     */
    static JsonArray guide() {
        JsonArray out = new JsonArray();
        JsonObject member = UserInfoRoutes.member();
        if (member == null) return out;
        boolean identity = held().has("identity") || member.has("idCardNo");
        if (identity && (held().has("driverLicense") || member.has("driverLicense"))) return out;
        boolean auto = false;
        for (JsonElement e : state().getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject();
            auto |= member.has("cityId") && city.get("id").getAsString().equals(member.get("cityId").getAsString())
                    && city.has("autoValidationFlag") && city.get("autoValidationFlag").getAsInt() == 1;
        }
        JsonObject g = new JsonObject();
        g.addProperty("type", (identity ? 3 : 1) + (auto ? 0 : 1));
        g.addProperty("imageDisplayFlag", 1);
        g.addProperty("imageUrl", PopularizeRoutes.served(Backend.baseUrl(),
                seed().getAsJsonObject("guidePictures").get(identity ? "driverLicense" : "identity").getAsString()));
        out.add(g);
        return out;
    }

    /** The certificate kinds, with the photos of the stored submission on the kind it was made with. */
    private static JsonObject identityInfo() {
        JsonObject stored = held().getAsJsonObject("identity");
        JsonArray kinds = new JsonArray();
        for (JsonElement e : seed().getAsJsonArray("identityKinds")) {
            JsonObject kind = e.getAsJsonObject().deepCopy();
            if (stored != null && stored.get("id").getAsInt() == kind.get("id").getAsInt()) {
                kind.add("frontPhotoUrl", stored.get("frontPhotoUrl"));
                kind.add("backPhotoUrl", stored.get("backPhotoUrl"));
            }
            kinds.add(kind);
        }
        JsonObject p = new JsonObject();
        p.add("credentialInfoGroup", kinds);
        JsonObject identity = new JsonObject();
        if (stored != null) {
            identity.add("name", stored.get("name"));
            identity.add("number", stored.get("number"));
        }
        identity.addProperty("desc", statusName(stored));
        p.add("identityInfo", identity);
        return p;
    }

    private static JsonObject driverInfo() {
        JsonObject p = seed().getAsJsonObject("driverLicense").deepCopy();
        JsonObject stored = held().getAsJsonObject("driverLicense");
        if (stored != null) {
            p.add("frontPhotoUrl", stored.get("frontPhotoUrl"));
            p.add("backPhotoUrl", stored.get("backPhotoUrl"));
        }
        p.addProperty("status", stored == null ? NOT_AUDIT : stored.get("status").getAsInt());
        p.addProperty("desc", statusName(stored));
        return p;
    }

    private static String statusName(JsonObject stored) {
        return stored == null ? "未认证" : stored.get("statusDesc").getAsString();
    }

    /** Stores the submission as waiting for review and answers with that status. */
    private static JsonObject submit(String kind, Backend.Call c) {
        JsonObject stored = c.body().getAsJsonObject().deepCopy();
        stored.addProperty("status", WAIT_AUDIT);
        stored.addProperty("statusDesc", "审核中");
        stored.addProperty("submittedAt", System.currentTimeMillis());
        held().add(kind, stored);
        JsonObject status = new JsonObject();
        status.addProperty("status", WAIT_AUDIT);
        status.addProperty("desc", "审核中");
        JsonObject p = new JsonObject();
        p.addProperty("title", "认证信息已提交");
        p.addProperty("content", "审核中");
        p.addProperty("highlight", false);
        p.add("data", status);
        return p;
    }

    /**
     * What a card photo reads: the licence fields held for the member (a licence's name and
     * number are the holder's identity), or the identity's name and number; a photo not in the
     * bucket, or of a person not held, can't be read.
     */
    private static JsonElement readCard(Backend.Call c, boolean licence, boolean front) {
        String key = c.body().isJsonObject() && c.body().getAsJsonObject().has("fileName")
                ? c.body().getAsJsonObject().get("fileName").getAsString() : "";
        boolean uploaded = false;
        if (held().has("uploads")) {
            for (JsonElement e : held().getAsJsonArray("uploads")) uploaded |= e.getAsJsonObject().get("key").getAsString().equals(key);
        }
        // The person: a submitted identity that names one, else the member's own name and ID
        // number (held on the member), else the temporary check's.
        JsonObject person = held().has("identity") && held().getAsJsonObject("identity").has("name") ? held().getAsJsonObject("identity") : null;
        JsonObject member = UserInfoRoutes.member();
        if (person == null && member != null && member.has("name") && member.has("idCardNo")) {
            person = new JsonObject();
            person.add("name", member.get("name"));
            person.add("number", member.get("idCardNo"));
        }
        JsonObject temporary = held().has("temporaryIdentity") ? held().getAsJsonObject("temporaryIdentity") : null;
        String name = person != null ? person.get("name").getAsString() : temporary != null ? temporary.get("name").getAsString() : "";
        String number = person != null ? person.get("number").getAsString() : temporary != null ? temporary.get("idCardNo").getAsString() : "";
        if (!uploaded || name.isEmpty()) {
            return Backend.fail(40005, "证件信息识别失败，请重新拍摄");
        }
        JsonObject licenceHeld = held().has("driverLicense") ? held().getAsJsonObject("driverLicense") : new JsonObject();
        JsonObject p = new JsonObject();
        if (!front) {
            if (licence && licenceHeld.has("archiveNumber")) p.add("archiveNumber", licenceHeld.get("archiveNumber"));
            return ok(p);
        }
        p.addProperty("name", name);
        p.addProperty("number", number);
        if (licence) {
            for (String f : new String[]{"allowedModel", "issueDate", "expireDate"}) {
                if (licenceHeld.has(f)) p.add(f, licenceHeld.get(f));
            }
        }
        return ok(p);
    }

    /** Upload parameters for the bucket on this host; each call hands out a new token. */
    private static JsonElement ossParams(Backend.Call c) {
        String host = c.baseUrl.endsWith("/") ? c.baseUrl.substring(0, c.baseUrl.length() - 1) : c.baseUrl;
        JsonObject p = new JsonObject();
        p.addProperty("accessKeyId", UUID.randomUUID().toString());
        p.addProperty("accessKeySecret", UUID.randomUUID().toString());
        p.addProperty("securityToken", UUID.randomUUID().toString());
        p.addProperty("bucketName", BUCKET);
        p.addProperty("endpoint", host);
        // The address of what is put there: an https one, as the app reads a remote picture.
        p.addProperty("uploadUrl", host.replaceFirst("^http:", "https:") + "/" + BUCKET);
        return ok(p);
    }

    private static JsonElement storeUpload(String key, Backend.Call c) {
        JsonObject s = held();
        if (!s.has("uploads")) s.add("uploads", new JsonArray());
        JsonObject u = new JsonObject();
        u.addProperty("key", key);
        u.addProperty("size", c.rawBody.length());
        s.getAsJsonArray("uploads").add(u);
        return new JsonObject();
    }

    private static JsonObject bizToken() {
        JsonObject p = new JsonObject();
        p.addProperty("bizNo", UUID.randomUUID().toString());
        p.addProperty("sign", UUID.randomUUID().toString());
        p.addProperty("signVersion", "hmac_sha1");
        return p;
    }

    private static JsonElement report(String list, Backend.Call c) {
        JsonObject s = held();
        if (!s.has(list)) s.add(list, new JsonArray());
        s.getAsJsonArray(list).add(c.body());
        return null;
    }

    /** Failed face checks reported so far; more than the seeded limit bans further tries. */
    private static JsonObject failCount() {
        int count = held().has("faceFailures") ? held().getAsJsonArray("faceFailures").size() : 0;
        JsonObject p = new JsonObject();
        p.addProperty("count", String.valueOf(count));
        p.addProperty("banFlag", count >= seed().get("faceFailLimit").getAsInt() ? "1" : "0");
        return p;
    }
}
