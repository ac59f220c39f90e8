// Stand-in for appcompat's overflow MenuPopupHelper: a PopupWindow shown under its anchor.
package widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class OverflowPopup extends PopupWindow {
    public View anchorView;

    public OverflowPopup(View anchorView) {
        super(new View(anchorView.getContext()), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchorView = anchorView;
    }

    public void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        // Ignores useOffsets and showTitle, whereas MenuPopupHelper applies the offsets only when
        // useOffsets is set.
        showAsDropDown(anchorView, xOffset, yOffset);
    }
}
