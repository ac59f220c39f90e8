// Stand-in for Flutter's BinaryMessenger: a channel's handler is set on it by the channel's name.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
