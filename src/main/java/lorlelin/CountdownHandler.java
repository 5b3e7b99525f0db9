package lorlelin;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class CountdownHandler extends Handler {

    public final IntervalTimer timer;

    public CountdownHandler(IntervalTimer timer) {
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {

        synchronized (timer) {
            if (timer.cancelled) {
                return;
            }

            final long millisLeft;
            if (timer.firstTick) {
                millisLeft = timer.millisInFuture;
            } else {
                millisLeft = timer.stopTimeMillis - SystemClock.elapsedRealtime();
            }

            if (millisLeft <= 0) {
                timer.onFinish();
            } else {
                final long lastTickStart = SystemClock.elapsedRealtime();
                timer.onTick(millisLeft);

                // take into account user's onTick taking time to execute
                final long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                long delay;

                if (millisLeft < timer.countdownInterval) {
                    // last tick: wait only for the time that is left
                    delay = millisLeft - tickDuration;
                    // ensure non-negative value
                    delay = (delay < 0) ? 0 : delay;
                } else {
                    delay = timer.countdownInterval - tickDuration;
                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += timer.countdownInterval;
                }

                sendMessageDelayed(obtainMessage(IntervalTimer.MSG_TICK), delay);
            }
        }
    }
}
