/*
 * Ties AppState's video callback to the one View tab fragment it was built with, so each selection
 * redraws that fragment's card.
 */
package app.core.base.ui.view;

import app.billing.AppState;

import com.dalmelix.channel.Video;
import com.dalmelix.channel.ui.view.ViewFragment;

/**
 * Passes each video AppState selects to ViewFragment's bindVideo.
 */
public class VideoListener extends AppState.VideoListener {

    public final ViewFragment fragment;

    public VideoListener(ViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoSelected(Video video) {
        fragment.bindVideo(video);
    }
}
