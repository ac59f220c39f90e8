// Stand-in for appcompat's Toolbar: only its menu view, which LoopRunnable 10 reads.
package androidx.appcompat.widget;

public class Toolbar {
    public ActionMenuView mMenuView;
}
