/*
 * Dialog button handler that sends the user back to LoginActivity from the application context.
 */
package app.billing;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalmelix.channel.App;
import com.dalmelix.channel.LoginActivity;

/**
 * Starts LoginActivity in a new task, clearing every activity of the old one.
 */
public final class RestartLoginClickListener implements DialogInterface.OnClickListener {
    public final App app;

    public RestartLoginClickListener(App app) {
        this.app = app;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(app, LoginActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context such as App.
        // Together with it, CLEAR_TASK finishes every activity of the existing task first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }
}
