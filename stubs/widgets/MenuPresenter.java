// Stand-in for appcompat's ActionMenuPresenter: what DispatchRunnable 9 reads, and showOverflowMenu, which posts it.
package widgets;

import android.view.View;

import app.tasks.DispatchRunnable;

public class MenuPresenter {
    public View menuView;
    public OverflowPopup overflowPopup;
    public Object postedOpenRunnable;

    /** Posts the opening of a new overflow popup on the menu view, unless one is already posted. */
    public void showOverflowMenu() {
        // Appcompat's version also requires overflow items and no popup already showing, and it
        // returns whether it posted.
        if (menuView == null || postedOpenRunnable != null) {
            return;
        }
        DispatchRunnable open = new DispatchRunnable(new OverflowPopup(menuView), 9, this);
        postedOpenRunnable = open;
        menuView.post(open);
    }
}
