/*
 * Dialog button handler that asks the system to open url with an ACTION_VIEW intent from the given
 * activity.
 */
package app.billing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens url in a browser. With no browser on the device nothing opens.
 */
public final class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String url;

    public OpenUrlClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // When no installed app handles the intent, startActivity throws
            // ActivityNotFoundException, which is swallowed, so the click has no effect.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
