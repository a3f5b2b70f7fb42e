/*
 * Dialog button handler that loads activity.videoUrl again in the watch WebView and shows the
 * loading state.
 */
package app.billing;

import android.content.DialogInterface;

import com.dalmelix.channel.WatchActivity;

/**
 * The leave-video dialog's reload button: loads the video again.
 */
public final class WatchReloadClickListener implements DialogInterface.OnClickListener {
    public final WatchActivity activity;

    public WatchReloadClickListener(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.webView.loadUrl(activity.videoUrl);
        // WatchLoadRunnable, which runs in the loaded page, turns loading off again.
        activity.setLoading(true);
    }
}
