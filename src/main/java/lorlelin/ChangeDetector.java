/*
 * Filters repeated strings. acceptValue returns true for a value that is the first seen, differs
 * from the last accepted one, or comes after the window of the last acceptance, and it records
 * each accepted value with the current elapsed realtime.
 */
package lorlelin;

import android.os.SystemClock;

import java.lang.ref.SoftReference;

public class ChangeDetector {

    /**
     * Held softly; if the string is collected, get() returns null and the next value counts as
     * different.
     */
    public SoftReference<String> lastValue;
    public long lastTime;
    public long windowMillis;

    public ChangeDetector() {
    }

    public static ChangeDetector getInstance() {
        return ChangeDetector.Holder.getInstance();
    }

    public boolean acceptValue(String value) {
        return acceptValue(value, 5000L);
    }

    public boolean acceptValue(String value, long windowMillis) {
        if (value == null) {
            return false;
        } else if (lastValue == null) {
            store(value, windowMillis);
            return true;
        } else if (SystemClock.elapsedRealtime() - lastTime > this.windowMillis) {
            store(value, windowMillis);
            return true;
        } else if (value.equals(lastValue.get())) {
            return false;
        } else {
            store(value, windowMillis);
            return true;
        }
    }

    private void store(String value, long windowMillis) {
        lastTime = SystemClock.elapsedRealtime();
        this.windowMillis = windowMillis;
        this.lastValue = new SoftReference<>(value);
    }

    public boolean matchesLast(String value) {
        return (value != null && lastValue != null && value.equals(lastValue.get()));
    }

    public void reset() {
        lastValue = null;
        lastTime = 0L;
        windowMillis = 0L;
    }

    private static final class Holder {
        public static final ChangeDetector INSTANCE = new ChangeDetector();

        public Holder() {
        }

        public static ChangeDetector getInstance() {
            return ChangeDetector.Holder.INSTANCE;
        }
    }
}
