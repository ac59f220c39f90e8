// Stand-in for the player controls whose progress LoopRunnable 1 refreshes.
package playercontrols;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import playback.Player;

public class PlayerControls {
    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    public Player player;
    public long lastPosition;
    public String positionText;

    // Shows the player's position as elapsed time and remembers it.
    public void refresh() {
        lastPosition = player.getCurrentPosition();
        positionText = DateUtils.formatElapsedTime(lastPosition / 1000);
    }
}
