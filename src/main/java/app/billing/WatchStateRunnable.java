package app.billing;

import com.dalmelix.channel.WatchActivity;

/**
 * The page's processSubLike(sub, like): after the check's reload, keeps the state (subState,
 * likeState) and reports the video.
 */
public final class WatchStateRunnable implements Runnable {
    public final WatchActivity activity;
    public final String sub;
    public final String like;

    public WatchStateRunnable(WatchActivity activity, String sub, String like) {
        this.activity = activity;
        this.sub = sub;
        this.like = like;
    }

    @Override
    public final void run() {
        // Answers outside the check's reload are dropped, so a stray processSubLike cannot report.
        if (activity.isFinishing() || !activity.subCheckPending) {
            return;
        }
        // Stored first, so the report that follows can read them.
        activity.subState = sub;
        activity.likeState = like;
        activity.reportViewedVideo();
    }
}
