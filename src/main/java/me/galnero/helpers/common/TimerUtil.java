package me.galnero.helpers.common;

/**
 * Measures the time since the last reset.
 */
public class TimerUtil {
    private long lastMs = System.currentTimeMillis();

    public void reset() {
        lastMs = System.currentTimeMillis();
    }

    public boolean hasReached(long ms) {
        return System.currentTimeMillis() - lastMs >= ms;
    }
}
