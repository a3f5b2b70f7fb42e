package app.billing;

import android.content.DialogInterface;

import com.dalmelix.channel.YTActivity;

/**
 * OK on the "channel not found" dialog: opens the given page (the YouTube login page) in the
 * visible WebView.
 */
public final class YouTubeLoadClickListener implements DialogInterface.OnClickListener {
    public final YTActivity activity;
    public final String url;

    public YouTubeLoadClickListener(YTActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Loads into the visible webView, not checkWebView, so the user can sign in on that page.
        activity.webView.loadUrl(url);
    }
}
