// Stand-in for LiveData: the fields LoopRunnable 4 (its post-value task) reads, and postValue, which posts it.
package androidx.lifecycle;

import app.tasks.LoopRunnable;

import archcollections.SafeIterableMap;

import archexecutor.ArchTaskExecutor;

public class LiveData {
    // mDataLock guards mPendingData; mDispatchInvalidated: a dispatch was asked for during one.
    public static final Object NOT_SET = new Object();
    public final Object mDataLock = new Object();
    public final SafeIterableMap mObservers = new SafeIterableMap();
    public volatile Object mData = NOT_SET;
    public volatile Object mPendingData = NOT_SET;
    public boolean mDispatchingValue;
    public boolean mDispatchInvalidated;

    // Stores the value as pending; only the first value pending posts the task, later ones replace it.
    public void postValue(Object value) {
        boolean post;
        synchronized (mDataLock) {
            post = mPendingData == NOT_SET;
            mPendingData = value;
        }
        if (post) {
            // The library reuses one field task for every post; this stub makes a new task on each
            // post.
            ArchTaskExecutor.getInstance().delegate.post(new LoopRunnable(4, this));
        }
    }
}
