/*
 * Handles a tap on one Video in LikeFragment. It stops the fragment's videoRepository, then checks
 * encrypted values read through App.instance.readEncrypted. An empty "k" ends the tap, and an
 * empty "ca" shows the YouTube dialog. With both present and a URL available, the branch through
 * MainActivity.showInterstitialIfLoaded either starts WatchActivity or sets pendingWatchLaunch.
 */
package app.like.click;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalmelix.channel.App;
import com.dalmelix.channel.MainActivity;
import com.dalmelix.channel.Video;
import com.dalmelix.channel.WatchActivity;
import com.dalmelix.channel.ui.like.LikeFragment;

public final class LikeVideoClickListener implements View.OnClickListener {

    public final LikeFragment fragment;
    public final Video video;

    public LikeVideoClickListener(LikeFragment fragment, Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // Acts as a one-shot guard: the first click sets playClicked, and later clicks return at
        // once while it stays true.
        if(!fragment.playClicked) {
            // The flag is set before any check. A tap that ends with nothing opened, because "k"
            // is empty or the activity or URL is null, still blocks later taps on this fragment.
            fragment.playClicked = true;
            // Playback stops on every first tap, even when nothing is opened below.
            fragment.videoRepository.stop();
            if (!App.instance.readEncrypted("k").isEmpty()) {
                if (App.instance.readEncrypted("ca").isEmpty()) {
                    fragment.showYouTubeDialog();
                } else {
                    // A non-null URL is required here even though the interstitial branch never
                    // uses it.
                    if (fragment.getActivity() != null && video.getUrl() != null) {
                        if (App.instance.readEncrypted("k").isEmpty()) {
                            Intent intent;
                            if(video.getIntent() != null) {
                                try {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getIntent()));
                                    fragment.startActivity(intent);
                                    return;
                                } catch (ActivityNotFoundException e) {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getUrl()));
                                }
                            } else {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getUrl()));
                            }
                            fragment.startActivity(intent);
                        } else {
                            // The cast throws ClassCastException if the host is not a
                            // MainActivity.
                            if (((MainActivity) fragment.getActivity()).showInterstitialIfLoaded()) {
                                // Clearing the flag means it is false whenever this method has
                                // itself started WatchActivity.
                                fragment.pendingWatchLaunch = false;
                                Intent intent = new Intent(fragment.getActivity(), WatchActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                fragment.startActivity(intent);
                            } else {
                                // On a false return, this method starts no activity; only the flag
                                // is left set.
                                fragment.pendingWatchLaunch = true;
                            }
                        }
                    }
                }
            }
        }
    }
}
