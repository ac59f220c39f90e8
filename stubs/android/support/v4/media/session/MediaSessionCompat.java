// Stand-in for the support library's MediaSessionCompat: only its Token, the framework token and its extra binder.
package android.support.v4.media.session;

import android.os.IInterface;

public class MediaSessionCompat {
    public static final class Token {
        public final Object mInner;
        private final IInterface extraBinder;

        public Token(Object inner, IInterface extraBinder) {
            this.mInner = inner;
            this.extraBinder = extraBinder;
        }

        public IInterface getExtraBinder() {
            return extraBinder;
        }
    }
}
