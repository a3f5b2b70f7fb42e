/*
 * Dialog button handler that opens YTActivity from the main activity. It ignores which button was
 * pressed and does not dismiss the dialog or finish the activity itself.
 */
package app.billing;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalmelix.channel.MainActivity;
import com.dalmelix.channel.YTActivity;

public final class StartYtClickListener implements DialogInterface.OnClickListener {
    public final MainActivity mainActivity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.mainActivity;
        activity.startActivity(new Intent(activity, YTActivity.class));
    }

    public StartYtClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
