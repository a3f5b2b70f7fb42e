package app.billing;

import com.dalmelix.channel.WatchActivity;

/**
 * Reloads the video once for the sub/like check; the script then reads the state and answers
 * through processSubLike.
 */
public final class WatchLoadUrlRunnable implements Runnable {
    public final WatchActivity activity;

    public WatchLoadUrlRunnable(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // subCheckPending allows only one reload. It is set before loadUrl, so WatchLoadRunnable
        // keeps the mask for this load.
        if (activity.isFinishing() || activity.subCheckPending) {
            return;
        }
        activity.subCheckPending = true;
        activity.webView.loadUrl(activity.videoUrl);
    }
}
