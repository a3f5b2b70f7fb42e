package app.home.click;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalmelix.channel.ui.home.HomeFragment;

public final class HomeMarketClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeMarketClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.getActivity().getPackageName())));
        }
    }
}
