package app.billing;

import android.content.DialogInterface;

import com.dalmelix.channel.WatchActivity;

/**
 * Exit buttons of the watch's dialogs: leaves the watch with status.
 */
public final class WatchExitClickListener implements DialogInterface.OnClickListener {
    public final WatchActivity activity;

    public WatchExitClickListener(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Shared with the report-error cancel button and the no-play timeout, so every exit ends
        // the same way.
        activity.exitWithStatus();
    }
}
