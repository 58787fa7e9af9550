// Stand-in for the app's backend: the certification endpoints (identity and driving licence
// credential info and submissions, the OSS upload parameters (a bucket on this host) and the uploads themselves, the face
// check's token and failure reports). What is submitted is stored under "certification" and the
// info endpoints answer from it; the certificate kinds are seeded (seed.json "certificationSeed").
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
        route("GET", USER + "/scan_face/info", c -> ok(bizToken()));
        route("PUT", USER + "/scan_face/failure", c -> ok(report("faceFailures", c)));
        route("GET", "/hkr-na/api/v1/user_validation/validate_scan_face_fail_count", c -> ok(failCount()));
    }

    private static JsonObject held() {
        JsonObject s = state();
        if (!s.has("certification")) s.add("certification", new JsonObject());
        return s.getAsJsonObject("certification");
    }

    private static JsonObject seed() {
        return state().getAsJsonObject("certificationSeed");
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

    /** Upload parameters for the bucket on this host; each call hands out a new token. */
    private static JsonElement ossParams(Backend.Call c) {
        String host = c.baseUrl.endsWith("/") ? c.baseUrl.substring(0, c.baseUrl.length() - 1) : c.baseUrl;
        JsonObject p = new JsonObject();
        p.addProperty("accessKeyId", UUID.randomUUID().toString());
        p.addProperty("accessKeySecret", UUID.randomUUID().toString());
        p.addProperty("securityToken", UUID.randomUUID().toString());
        p.addProperty("bucketName", BUCKET);
        p.addProperty("endpoint", host);
        p.addProperty("uploadUrl", host + "/" + BUCKET);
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
