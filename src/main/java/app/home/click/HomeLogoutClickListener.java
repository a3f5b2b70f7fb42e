package app.home.click;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalmelix.channel.R;
import com.dalmelix.channel.ui.home.HomeFragment;

/**
 * Only OK gets a listener, which runs HomeSignOutClickListener. The cancel button gets null.
 */
public final class HomeLogoutClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeLogoutClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is shown when getActivity() returns null or an activity that is already finishing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle(fragment.getString(R.string.title_confirm));
            builder.setMessage(fragment.getString(R.string.text_confirm_logout));
            builder.setPositiveButton("OK", new HomeSignOutClickListener(fragment));
            builder.setNegativeButton(fragment.getString(R.string.title_cancel), null);
            builder.show();
        }
    }
}
