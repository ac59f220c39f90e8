// Stand-in for Flutter's DartExecutor, the engine's messenger: keeps each channel's method-call handler by name,
// and call() delivers a method call as the Dart side would, returning the answer that the handler gave.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    public Answer call(String channel, String method, Object arguments) {
        Answer answer = new Answer();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            answer.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), answer);
        }
        return answer;
    }

    // The result handed to a handler: it keeps the answer as the Dart side would receive it.
    public static class Answer implements MethodChannel.Result {
        public boolean answered;
        public boolean notImplemented;
        public Object answer;

        @Override
        public void success(Object result) {
            answered = true;
            answer = result;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }
    }
}
