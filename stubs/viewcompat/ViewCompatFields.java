// Stand-in for ViewCompat's cached reflection field, which LoopRunnable 2 reads.
package viewcompat;

import java.lang.reflect.Field;

public class ViewCompatFields {
    public static Field cachedField;
}
