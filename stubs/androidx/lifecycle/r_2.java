// Stand-in for LiveData: the fields LoopRunnable 4 (its post-value task) reads, and postValue, which posts it.
package androidx.lifecycle;

import app.tasks.LoopRunnable;

import archcollections.SafeIterableMap;

import archexecutor.ArchTaskExecutor;

public class r_2 {
    // h: not set; a: the lock of d; b: the observers; c: the value; d: the pending value;
    // e: dispatching; f: the dispatch was invalidated.
    public static final Object h = new Object();
    public final Object a = new Object();
    public final SafeIterableMap b = new SafeIterableMap();
    public volatile Object c = h;
    public volatile Object d = h;
    public boolean e;
    public boolean f;

    // Stores the value as pending; only the first value pending posts the task, later ones replace it.
    public void postValue(Object value) {
        boolean post;
        synchronized (a) {
            post = d == h;
            d = value;
        }
        if (post) {
            ArchTaskExecutor.getInstance().delegate.post(new LoopRunnable(4, this));
        }
    }
}
