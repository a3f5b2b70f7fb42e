package app.sub.click;

import android.view.View;

import app.billing.AppState;

import com.dalmelix.channel.ui.sub.SubFragment;

public final class SubEmptyClickListener implements View.OnClickListener {

    public final SubFragment fragment;

    public SubEmptyClickListener(SubFragment fragment) {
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
