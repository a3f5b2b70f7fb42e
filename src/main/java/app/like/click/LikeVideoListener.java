/*
 * Receives video selections as an AppState.VideoListener and hands each Video straight to
 * LikeFragment.bindVideo, keeping no state beyond the fragment reference.
 */
package app.like.click;

import app.billing.AppState;

import com.dalmelix.channel.Video;
import com.dalmelix.channel.ui.like.LikeFragment;

public class LikeVideoListener extends AppState.VideoListener {

    public final LikeFragment fragment;

    public LikeVideoListener(LikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoSelected(Video video) {
        fragment.bindVideo(video);
    }
}
