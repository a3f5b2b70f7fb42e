/*
 * On click, navigates the host MainActivity's navController to navigation_vip with no arguments or
 * options, and does nothing when the activity is null or finishing.
 */
package app.home.click;

import android.view.View;

import com.dalmelix.channel.MainActivity;
import com.dalmelix.channel.R;
import com.dalmelix.channel.ui.home.HomeFragment;

public final class HomeVipClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeVipClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ((MainActivity) fragment.getActivity()).navController.navigate(R.id.navigation_vip, null, null);
        }
    }
}
