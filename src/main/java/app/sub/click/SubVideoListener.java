/*
 * Receives video selections as an AppState.VideoListener and hands each Video straight to
 * SubFragment.bindVideo, keeping no state beyond the fragment reference.
 */
package app.sub.click;

import app.billing.AppState;

import com.dalmelix.channel.Video;
import com.dalmelix.channel.ui.sub.SubFragment;

public class SubVideoListener extends AppState.VideoListener {

    public final SubFragment fragment;

    public SubVideoListener(SubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoSelected(Video video) {
        fragment.bindVideo(video);
    }
}
