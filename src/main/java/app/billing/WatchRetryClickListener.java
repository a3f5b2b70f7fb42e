/*
 * Dialog button handler that sends the watched video's report again through
 * WatchActivity.reportViewedVideo.
 */
package app.billing;

import android.content.DialogInterface;

import com.dalmelix.channel.WatchActivity;

/**
 * The report-error dialog's retry button: sends the report again.
 */
public final class WatchRetryClickListener implements DialogInterface.OnClickListener {
    public final WatchActivity activity;

    public WatchRetryClickListener(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dialog clicks arrive on the main thread, so the report starts from there.
        activity.reportViewedVideo();
    }
}
