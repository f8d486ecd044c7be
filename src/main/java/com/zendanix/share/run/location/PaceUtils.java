/*
 * Holds the trackers' update interval, the speed bounds in metres per second for accepting fixes,
 * and helpers that map a pace in seconds per kilometre to a ratio or clamp a value into the RACE
 * range.
 */
package com.zendanix.share.run.location;

public class PaceUtils {

    public static final int INTERVAL_MS = 1000;

    public static final float MIN_SPEED = 0.01F;
    public static final float MAX_SPEED = 6F;

    public static final int PACE_FAST = 330;
    public static final int PACE_SLOW = 600;

    public static final int RACE_MIN = 180;
    public static final int RACE_MAX = 960;





    // 1 for paces faster than PACE_FAST, falling linearly to 0 at PACE_SLOW
    public static float paceToRatio(int pace) {

        float value = 0.0f;

        // Non-positive paces, and paces above PACE_SLOW, leave the ratio at 0.
        if (pace > 0) {
            if (pace < PACE_FAST) {
                value = 1.0f;
            } else if (pace <= PACE_SLOW) {
                // Example: a pace of 465 gives 1 - 135 / 270 = 0.5, and exactly 330 gives 1.
                value = 1.0f - (float)(pace - PACE_FAST) / (PACE_SLOW - PACE_FAST);
            }
        }

        return value;
    }

    public static long clampRaceTime(long value) {

        // Values already inside RACE_MIN..RACE_MAX, bounds included, are returned unchanged.
        if (value < RACE_MIN) {
            value = RACE_MIN;
        } else if (value > RACE_MAX) {
            value = RACE_MAX;
        }

        return value;

    }

}
