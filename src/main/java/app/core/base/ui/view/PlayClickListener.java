package app.core.base.ui.view;

import android.content.Intent;
import android.view.View;

import app.billing.AppState;

import com.dalmelix.channel.MainActivity;
import com.dalmelix.channel.Video;
import com.dalmelix.channel.WatchActivity;
import com.dalmelix.channel.ui.view.ViewFragment;

/**
 * The View tab's play button for one video: selects it in AppState and opens WatchActivity now or
 * after the interstitial.
 */
public final class PlayClickListener implements View.OnClickListener {

    public final ViewFragment fragment;
    public final Video video;

    public PlayClickListener(ViewFragment fragment, Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // One click per resume: playClicked stays set until the fragment resumes again.
        if (fragment.playClicked || fragment.getActivity() == null) {
            return;
        }
        // Set first, so a second click while the ad or the watch screen opens returns at once.
        fragment.playClicked = true;
        AppState state = AppState.getInstance();
        state.stop();
        state.setVideo(video);
        // As on the Sub and Like tabs: WatchActivity opens now when showInterstitialIfLoaded says
        // so, otherwise on the fragment's next resume through pendingWatchLaunch.
        if (((MainActivity) fragment.getActivity()).showInterstitialIfLoaded()) {
            // Cleared so the next resume does not open WatchActivity a second time.
            fragment.pendingWatchLaunch = false;
            Intent intent = new Intent(fragment.getActivity(), WatchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            fragment.startActivity(intent);
        } else {
            fragment.pendingWatchLaunch = true;
        }
    }
}
