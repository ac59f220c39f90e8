// Stand-in for the support library's MediaSessionCompat.Token: the framework token and its extra binder.
package android.support.v4.media.session;

import android.os.IInterface;

public class MediaSessionCompat$Token {
    public final Object n;
    private final IInterface extraBinder;

    public MediaSessionCompat$Token(Object n, IInterface extraBinder) {
        this.n = n;
        this.extraBinder = extraBinder;
    }

    public IInterface d() {
        return extraBinder;
    }
}
