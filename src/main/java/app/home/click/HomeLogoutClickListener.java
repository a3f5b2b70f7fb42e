package app.home.click;

import android.view.View;

import com.dalmelix.channel.R;
import com.dalmelix.channel.ui.home.HomeFragment;

/**
 * Only OK gets a listener, which runs HomeSignInClickListener. The cancel button gets null.
 */
public final class HomeLogoutClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeLogoutClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is shown when k() returns null or an activity that is already finishing.
        if (fragment.k() != null && !fragment.k().isFinishing()) {
            b.b.k.g.a_2 builder = new b.b.k.g.a_2(fragment.k());
            builder.a.e = fragment.B(R.string.title_confirm);
            builder.a.g = fragment.B(R.string.text_confirm_logout);
            builder.a.h = "OK";
            builder.a.i = new HomeSignInClickListener(fragment);
            builder.b(fragment.B(R.string.title_cancel), null);
            builder.d();
        }
    }
}
