// Stand-in for arch's ArchTaskExecutor: the shared instance and its delegate, which posts to the main thread.
package archexecutor;

import android.os.Handler;
import android.os.Looper;

public class ArchTaskExecutor {
    private static ArchTaskExecutor instance;
    public final Handler delegate = new Handler(Looper.getMainLooper());

    public static synchronized ArchTaskExecutor getInstance() {
        if (instance == null) {
            instance = new ArchTaskExecutor();
        }
        return instance;
    }
}
