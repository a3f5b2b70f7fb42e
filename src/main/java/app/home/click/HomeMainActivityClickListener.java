package app.home.click;

import android.view.View;

import com.dalmelix.channel.MainActivity;
import com.dalmelix.channel.ui.home.HomeFragment;

public final class HomeMainActivityClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeMainActivityClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The cast requires getActivity() to return a MainActivity. Any other host throws
        // ClassCastException.
        if (fragment.getActivity() != null) {
            ((MainActivity) fragment.getActivity()).showConsentForm();
        }
    }
}
