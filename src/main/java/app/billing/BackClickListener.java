/*
 * Click handler that finishes the given CreateActivity.
 */
package app.billing;

import android.view.View;

import com.dalmelix.channel.CreateActivity;

/**
 * The back button of CreateActivity: closes it.
 */
public final class BackClickListener implements View.OnClickListener {
    public final CreateActivity activity;

    public BackClickListener(CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Once it finishes, the system shows whatever activity is below it.
        activity.finish();
    }
}
