// Stand-in for the media player that LoopRunnable 1 polls: position, playback state and whether it plays.
package playback;

public class Player {
    public long position;
    public int state;
    public boolean playing;

    public long getCurrentPosition() {
        return position;
    }

    public int getPlaybackState() {
        return state;
    }

    public boolean isPlaying() {
        return playing;
    }
}
