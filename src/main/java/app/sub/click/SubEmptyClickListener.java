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
        // Acts only when cachedKey is empty: opens the main page and requests page 1.
        if (fragment.cachedKey.isEmpty()) {
            fragment.openMainPage();
            AppState.getInstance().loadPage(1);
        }
    }
}
