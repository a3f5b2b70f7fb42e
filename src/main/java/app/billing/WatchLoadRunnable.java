package app.billing;

import android.view.View;

import com.dalmelix.channel.R;
import com.dalmelix.channel.WatchActivity;

/**
 * Runs the video's script in the loaded page; the script answers through the HTMLOUT bridge
 * (login, play, processSubLike). The page is unmasked unless a sub/like check reloaded it.
 */
public final class WatchLoadRunnable implements Runnable {
    public final WatchActivity activity;

    public WatchLoadRunnable(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Posted work can run after finishing has started; the WebView is skipped then.
        if (activity.isFinishing()) {
            return;
        }
        activity.webView.evaluateJavascript(activity.script, null);
        // During the sub/like check's reload, the page stays masked and loading.
        if (!activity.subCheckPending) {
            activity.setLoading(false);
            activity.findViewById(R.id.masked).setVisibility(View.GONE);
            activity.setTitleText(activity.getString(R.string.title_video));
        }
    }
}
