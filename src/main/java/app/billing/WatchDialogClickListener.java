package app.billing;

import android.content.DialogInterface;

import com.dalmelix.channel.WatchActivity;

/**
 * The report-error dialog's cancel button: gives the report up and leaves the watch.
 */
public final class WatchDialogClickListener implements DialogInterface.OnClickListener {
    public final WatchActivity activity;

    public WatchDialogClickListener(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Ends the same way as the other exits; the report is not sent again.
        activity.exitWithStatus();
    }
}
