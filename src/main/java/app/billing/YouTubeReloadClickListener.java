package app.billing;

import android.view.View;

import com.dalmelix.channel.YTActivity;

/**
 * The validate button: loads the channel check page (setting "x") into the hidden check WebView.
 * When that page has finished loading, YTActivity asks it for its HTML.
 */
public final class YouTubeReloadClickListener implements View.OnClickListener {
    public final YTActivity activity;

    public YouTubeReloadClickListener(YTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing in this listener hides the spinner again.
        activity.setLoading(true);
        activity.checkWebView.loadUrl(activity.expectedUrl);
    }
}
