package app.billing;

import androidx.appcompat.app.AlertDialog;

import com.dalmelix.channel.R;
import com.dalmelix.channel.WatchActivity;

/**
 * The page says the user is not signed in to YouTube: the countdown stops and a message says so;
 * its button exits the watch.
 */
public final class WatchUnplayableTask implements Runnable {
    public final WatchActivity activity;

    public WatchUnplayableTask(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WatchActivity a = activity;
        // Runs at most once: a finishing activity or a dialog already on screen returns here, so
        // repeated reports never stack dialogs.
        if (a.isFinishing() || (a.dialog != null && a.dialog.isShowing())) {
            return;
        }
        // Both handlers drop everything pending, so neither the countdown nor the timeout can fire
        // behind the dialog.
        a.mainHandler.removeCallbacksAndMessages(null);
        a.timeoutHandler.removeCallbacksAndMessages(null);
        a.pendingTimeout = null;
        a.setLoading(false);
        a.setTitleText(a.getString(R.string.title_error));
        AlertDialog.Builder builder = new AlertDialog.Builder(a);
        builder.setTitle(R.string.title_error);
        builder.setMessage(R.string.earn_text_not_signed_in);
        builder.setPositiveButton(R.string.title_exit, new WatchExitClickListener(a));
        // The exit button is then the only way out.
        builder.setCancelable(false);
        a.dialog = builder.show();
    }
}
