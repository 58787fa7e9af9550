package testsupport;

import com.google.gson.JsonObject;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** A member for tests: held and signed in at the backend stand-in, and the app logged in as it. */
public final class Members {

    private Members() {
    }

    /** Holds the member as the backend's only user and signs it in there; returns the held user. */
    public static JsonObject held(String userId, String phone) {
        synchronized (Backend.class) {
            JsonObject user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("phoneNo", phone);
            JsonObject users = new JsonObject();
            users.add(phone, user);
            Backend.state().add("users", users);
            Backend.state().addProperty("signedIn", phone);
            return user;
        }
    }

    /** {@link #held} and the app logged in with the member's phone; returns the held user. */
    public static JsonObject signedIn(String userId, String phone) {
        JsonObject user = held(userId, phone);
        SharePreferencesUtil.put(RuntimeEnvironment.getApplication(), "islogin", 1);
        SharePreferencesUtil.put(RuntimeEnvironment.getApplication(), "phoneNo", phone);
        return user;
    }
}
