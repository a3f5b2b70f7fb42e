/*
 * Returns from the VIP page to the Home tab through MainActivity's navigation controller.
 */
package app.core.base.ui.vip;

import android.view.View;

import com.dalmelix.channel.MainActivity;
import com.dalmelix.channel.R;
import com.dalmelix.channel.ui.vip.VipFragment;

/**
 * The VIP page's close button: goes back to the Home tab.
 */
public final class CloseClickListener implements View.OnClickListener {

    public final VipFragment fragment;

    public CloseClickListener(VipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The instanceof test also rejects a null host; popBackStack with false keeps Home itself
        // and removes every destination above it.
        if (fragment.getActivity() instanceof MainActivity && !fragment.getActivity().isFinishing()) {
            ((MainActivity) fragment.getActivity()).navController.popBackStack(R.id.navigation_home, false);
        }
    }
}
