package app.billing;

import com.dalmelix.channel.YTActivity;

/**
 * Asks the loaded check page for its HTML: the script hands it to the "HTMLOUT" bridge, which
 * passes it on to YouTubeUrlRunnable.
 */
public final class YouTubeCheckRunnable implements Runnable {
    public final YTActivity activity;

    public YouTubeCheckRunnable(YTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        // The result callback is null; the HTML comes back only through the HTMLOUT bridge.
        activity.checkWebView.evaluateJavascript(
                "HTMLOUT.processHTML(document.documentElement.outerHTML);", null);
    }
}
