// Stand-in for the Flutter embedding (not served here): there is no Dart side; only the members this app calls.
package io.flutter.plugin.common;

/** A call that arrives on a channel. */
public class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
