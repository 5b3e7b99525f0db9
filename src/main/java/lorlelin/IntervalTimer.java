package lorlelin;

import android.os.Handler;
import android.os.SystemClock;

public abstract class IntervalTimer {
    /**
     * The number of millis from the start until the countdown is done
     */
    public final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    public final long countdownInterval;

    /**
     * boolean representing if the timer was cancelled
     */
    public boolean cancelled = false;

    /**
     * boolean representing if ticks should use the complete millis in future
     * instead of the time left until the stop time
     */
    public boolean firstTick = false;

    /**
     * The elapsed realtime at which the countdown is done, set on start
     */
    public long stopTimeMillis;


    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public IntervalTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    /**
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public IntervalTimer(long countDownInterval) {

        // firstTick = true: ticks use the complete milliseconds in future,
        // instead of the stop time minus the current time
        millisInFuture = countDownInterval + 1;
        this.countdownInterval = countDownInterval;
        firstTick = true;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The number of millis until the timer is done.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        cancelled = true;
        tickHandler.removeMessages(MSG_TICK);
        tickHandler = null;
    }

    /**
     * Start the countdown.
     */
    public synchronized final IntervalTimer start(long initialDelayMillis) {
        cancelled = false;
        if (millisInFuture <= 0 && firstTick == false) {
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        tickHandler.sendMessageDelayed(tickHandler.obtainMessage(MSG_TICK), initialDelayMillis);
        return this;
    }


    /**
     * Start the countdown.
     */
    public synchronized final IntervalTimer start() {

        cancelled = false;
        if (millisInFuture <= 0 && firstTick == false) {
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        tickHandler.sendMessage(tickHandler.obtainMessage(MSG_TICK));
        return this;
    }


    public static final int MSG_TICK = 1;


    // handles counting down

    /**
     * Handler that counts down the interval
     */
    public Handler tickHandler = new CountdownHandler(this);

}
