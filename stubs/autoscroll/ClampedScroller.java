// Stand-in for AutoScrollHelper's ClampedScroller: the times, velocity and ramp value LoopRunnable 2 reads.
package autoscroll;

public class ClampedScroller {
    public int rampUpDuration = 500;
    public int effectiveRampDown;
    public long startTime;
    public long stopTime = -1;
    public long deltaTime;
    public float stopValue;
    public float targetVelocityY;

    // The ramp: 0 rising to 0.5 over rampUpDuration after start, then from 1 - stopValue up to 1
    // over effectiveRampDown after stop (1 ends the scroll).
    public float getValueAt(long time) {
        if (time < startTime) {
            return 0.0f;
        }
        if (stopTime < 0 || time < stopTime) {
            return 0.5f * Math.min(1.0f, (time - startTime) / (float) rampUpDuration);
        }
        return 1 - stopValue + stopValue * Math.min(1.0f, (time - stopTime) / (float) effectiveRampDown);
    }
}
