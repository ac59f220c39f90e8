// Stand-in for the font library's callback that receives a loaded typeface.
package fontcallbacks;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceLoaded(Typeface typeface);
}
