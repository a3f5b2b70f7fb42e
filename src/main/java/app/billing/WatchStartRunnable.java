package app.billing;

import com.dalmelix.channel.R;
import com.dalmelix.channel.WatchActivity;

/**
 * The page's play(): counts secondsLimit down in the title, one second at a time on
 * timeoutHandler (pendingTimeout is the countdown running). At 0 a view (mode 3) is reported; a
 * sub or like goes on to its check once the page has loaded the matching resource.
 */
public final class WatchStartRunnable implements Runnable {
    public final WatchActivity activity;

    public WatchStartRunnable(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WatchActivity a = activity;
        if (a.isFinishing()) {
            return;
        }
        // Only the runnable kept as pendingTimeout counts down; any other caller returns while a
        // countdown runs.
        if (a.pendingTimeout == this) {
            // A second went by.
            a.secondsLimit--;
        } else if (a.pendingTimeout != null) {
            // A countdown already runs.
            return;
        }
        // Something plays: the no-play timeout is off.
        a.mainHandler.removeCallbacksAndMessages(null);
        // A secondsLimit of 3 shows 3, 2, 1 and finishes 3 s after the first run; 0 or less
        // finishes at once.
        if (a.secondsLimit > 0) {
            a.setTitleText(a.getString(R.string.earn_title_seconds, a.secondsLimit));
            a.pendingTimeout = this;
            a.timeoutHandler.postDelayed(this, 1000);
            return;
        }
        // Cleared, so a later play() can start a new countdown.
        a.pendingTimeout = null;
        if (a.videoMode == 3) {
            a.reportViewedVideo();
        } else if (a.checkingSub) {
            a.startSubLikeCheck();
        } else {
            // Without checkingSub, the title asks for the sub (mode 1) or the like.
            a.setTitleText(a.getString(a.videoMode == 1 ? R.string.earn_text_do_sub : R.string.earn_text_do_like));
        }
    }
}
