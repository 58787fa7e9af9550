// Stand-in for the AuthKeyTools native key library (not served here): only the members this app
// calls. Plain: it holds no key, so the key is empty.
package auth.skynet.com.authkey;

import android.content.Context;

public class AuthKeyTools {
    public String getAuthKey(Context context) {
        return "";
    }
}
