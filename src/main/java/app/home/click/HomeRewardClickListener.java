package app.home.click;

import android.content.Intent;
import android.view.View;

import com.dalmelix.channel.RewardActivity;
import com.dalmelix.channel.ui.home.HomeFragment;

public final class HomeRewardClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeRewardClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Skips the launch when getActivity() is null or finishing, so no Intent is built against a closing
        // activity.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.startActivity(new Intent(fragment.getActivity(), RewardActivity.class));
        }
    }
}
