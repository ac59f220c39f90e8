// Stand-in for the font library's typeface request: only the callback that DispatchRunnable 0 and LoopRunnable 0 read.
package fontrequests;

import fontcallbacks.TypefaceCallback;

public class TypefaceRequest {
    public TypefaceCallback callback;
}
