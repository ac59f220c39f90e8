// Stand-in for appcompat's DropDownListView: a ListView whose pending hover runnable holds back state refreshes.
package widgets;

import android.content.Context;
import android.widget.ListView;

public class DropDownListView extends ListView {
    public Runnable resolveHoverRunnable;

    public DropDownListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        if (resolveHoverRunnable == null) {
            // Only calls through, whereas appcompat's version also re-enables and updates the list
            // selector.
            super.drawableStateChanged();
        }
    }
}
