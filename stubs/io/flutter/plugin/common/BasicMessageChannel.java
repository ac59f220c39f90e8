// Stand-in for Flutter's BasicMessageChannel: only its handler and reply types, which the webview asset
// channel's handler implements and answers through.
package io.flutter.plugin.common;

public class BasicMessageChannel {
    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
