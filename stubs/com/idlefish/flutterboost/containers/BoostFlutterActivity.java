// Stand-in for the flutter_boost host library (not served here): no Flutter page runs; only the members this app calls.
package com.idlefish.flutterboost.containers;

import android.app.Activity;

import java.io.Serializable;
import java.util.Map;

/** A plain activity: there is no Flutter page to show. */
public class BoostFlutterActivity extends Activity {

    /** Page arguments that can travel in a Bundle. */
    public static class SerializableMap implements Serializable {

        private Map<String, Object> map;

        public Map<String, Object> getMap() {
            return map;
        }

        public void setMap(Map<String, Object> map) {
            this.map = map;
        }
    }
}
