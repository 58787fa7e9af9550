package com.brarolix.flutter;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * A named method channel between a host activity and its Flutter page: the host sends results
 * and commands to the page through invokeMethod. Calls from the page that the host does not handle
 * answer notImplemented.
 */
public class MethodChannelPlugin implements MethodChannel.MethodCallHandler {

    private final Activity activity;
    private final MethodChannel channel;

    private MethodChannelPlugin(Activity activity, MethodChannel channel) {
        this.activity = activity;
        this.channel = channel;
    }

    /**
     * Opens the channel of that name on the messenger and listens on it.
     */
    public static MethodChannelPlugin registerWith(BinaryMessenger messenger, Activity activity, String name) {
        MethodChannel channel = new MethodChannel(messenger, name);
        MethodChannelPlugin plugin = new MethodChannelPlugin(activity, channel);
        channel.setMethodCallHandler(plugin);
        return plugin;
    }

    public void invokeMethod(String method, Object arguments, MethodChannel.Result callback) {
        channel.invokeMethod(method, arguments, callback);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
