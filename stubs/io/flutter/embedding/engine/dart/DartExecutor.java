// Stand-in for the Flutter embedding (not served here): there is no Dart side; only the members this app calls.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/** The engine's messenger; no Dart code runs behind it. */
public class DartExecutor implements BinaryMessenger {
}
