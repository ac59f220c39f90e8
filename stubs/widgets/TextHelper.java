// Stand-in for appcompat's AppCompatTextHelper: the async font state DispatchRunnable's default kind reads.
package widgets;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.tasks.DispatchRunnable;

import fontcallbacks.TypefaceCallback;

import java.lang.ref.WeakReference;

public class TextHelper implements TypefaceCallback {
    public final TextView textView;
    public boolean asyncFontPending;
    public Typeface fontTypeface;

    public TextHelper(TextView textView) {
        this.textView = textView;
    }

    /** Posts the late typeface holding this helper weakly, so the pending post cannot keep it alive. */
    @Override
    public void onTypefaceLoaded(Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(new WeakReference<>(this), 10, typeface));
    }
}
