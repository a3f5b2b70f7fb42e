package app.core.base.ui.view;

import android.view.View;

import app.billing.AppState;

/**
 * The View tab's skip button: skips the current video through /earn; the next one shows.
 */
public final class SkipClickListener implements View.OnClickListener {

    /**
     * The listener keeps no state, so one instance serves every skip button.
     */
    public static final SkipClickListener INSTANCE = new SkipClickListener();

    @Override
    public final void onClick(View view) {
        AppState.getInstance().skipVideo();
    }
}
