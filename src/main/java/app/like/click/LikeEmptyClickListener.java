package app.like.click;

import android.view.View;

import app.billing.AppState;

import com.dalmelix.channel.ui.like.LikeFragment;

public final class LikeEmptyClickListener implements View.OnClickListener {

    public final LikeFragment fragment;

    public LikeEmptyClickListener(LikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Acts only when channelId is empty: shows the YouTube dialog and requests page 1.
        if (fragment.channelId.isEmpty()) {
            fragment.showYouTubeDialog();
            AppState.getInstance().loadPage(1);
        }
    }
}
