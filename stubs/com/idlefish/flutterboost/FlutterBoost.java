// Stand-in for the flutter_boost host library (not served here): no Flutter page runs; only the members this app calls.
package com.idlefish.flutterboost;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {

    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private final FlutterEngine engine = new FlutterEngine();

    private FlutterBoost() {
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /** The one shared engine that all pages use. */
    public FlutterEngine engineProvider() {
        return engine;
    }
}
