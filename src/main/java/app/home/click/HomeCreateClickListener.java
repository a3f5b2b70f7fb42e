/*
 * Home's new-campaign button opens CreateActivity from the Home fragment.
 */
package app.home.click;

import android.content.Intent;
import android.view.View;

import com.dalmelix.channel.CreateActivity;
import com.dalmelix.channel.ui.home.HomeFragment;

public final class HomeCreateClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeCreateClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Opens the campaign form unless the host activity is gone or closing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // The intent takes the host activity as its context, so the null check above has to
            // pass first.
            fragment.startActivity(new Intent(fragment.getActivity(), CreateActivity.class));
        }
    }
}
