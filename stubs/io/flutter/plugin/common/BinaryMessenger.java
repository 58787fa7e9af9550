// Stand-in for the Flutter embedding (not served here): there is no Dart side; only the members this app calls.
package io.flutter.plugin.common;

/** Carries channel messages to the Dart side, of which this build has none. */
public interface BinaryMessenger {
}
