// Stand-in for appcompat's ActionMenuView: only its presenter, which LoopRunnable 10 reads.
package androidx.appcompat.widget;

import widgets.MenuPresenter;

public class ActionMenuView {
    public MenuPresenter mPresenter;
}
