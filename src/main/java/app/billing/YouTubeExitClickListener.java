package app.billing;

import android.content.DialogInterface;

import com.dalmelix.channel.YTActivity;

/**
 * Cancel on the "channel not found" dialog: closes YTActivity without a channel.
 */
public final class YouTubeExitClickListener implements DialogInterface.OnClickListener {
    public final YTActivity activity;

    public YouTubeExitClickListener(YTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing is stored as "ca" here, so the channel stays unconnected.
        activity.finish();
    }
}
