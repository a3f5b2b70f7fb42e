package app.billing;

import com.dalmelix.channel.WatchActivity;

/**
 * Nothing played within the time (play() cancels this): the watch exits with status.
 */
public final class WatchTimeoutRunnable implements Runnable {
    public final WatchActivity activity;

    public WatchTimeoutRunnable(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Skipped when the activity is already finishing, so it does not exit twice.
        if (!activity.isFinishing()) {
            activity.exitWithStatus();
        }
    }
}
