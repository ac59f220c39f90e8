// Stand-in for Flutter's MethodChannel: a named channel on the messenger stand-in.
package base;

import Y2.o_2;

public class MethodChannel {
    public final Messenger messenger;
    public final String name;

    public MethodChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(o_2 handler) {
        messenger.handlers.put(name, handler);
    }
}
