// Stand-in for the object store (Alibaba OSS) that the app's log files are put into. The log
// uploader takes the endpoint from the upload parameters (PersonalRoutes: this host) and the
// bucket from the app's log environment (LogOssType: "hkr-log" for release), so a log file arrives
// here as PUT /hkr-log/{key}. The upload is kept as "logUploads" (bucket, key, content) and
// answered as OSS answers a put: 200, the content's MD5 as the ETag header, no body.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import static backend.Backend.route;
import static backend.Backend.state;

final class LogUploadRoutes {
    private static final String BUCKET = "hkr-log";

    private LogUploadRoutes() {
    }

    static void register() {
        route("PUT", "/" + BUCKET + "/{key}", c -> keep(c.var("key"), c));
    }

    private static String keep(String key, Backend.Call c) {
        synchronized (Backend.class) {
            if (!state().has("logUploads")) state().add("logUploads", new JsonArray());
            JsonObject u = new JsonObject();
            u.addProperty("bucket", BUCKET);
            u.addProperty("key", key);
            u.addProperty("content", c.rawBody);
            state().getAsJsonArray("logUploads").add(u);
        }
        c.replyHeaders.put("ETag", "\"" + md5(c.rawBody) + "\"");
        return "";
    }

    private static String md5(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
