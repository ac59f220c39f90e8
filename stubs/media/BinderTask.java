// Stand-in for the media browser service's disconnect task: the service's connections and the callbacks' messenger (LoopRunnable 3).
package media;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class BinderTask {
    public final Service service = new Service();
    public final Callbacks callbacks = new Callbacks();

    public static class Service {
        public final Map<IBinder, Object> connections = new HashMap<>();
    }

    public static class Callbacks {
        public Object messenger;
    }
}
