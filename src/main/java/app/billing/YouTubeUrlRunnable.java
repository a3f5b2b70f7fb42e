package app.billing;

import com.dalmelix.channel.R;
import com.dalmelix.channel.YTActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the user's channel id out of the check page's HTML with the server's channel regex
 * (setting "r", one group). Found: stores it as "ca" and closes. Not found: tells the user to sign
 * in, offering the login page (setting "k").
 */
public final class YouTubeUrlRunnable implements Runnable {
    public final YTActivity activity;
    public final String html;

    public YouTubeUrlRunnable(YTActivity activity, String html) {
        this.activity = activity;
        this.html = html;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        // Pattern.compile throws on a null or malformed pattern, so setting "r" must hold a valid
        // regex.
        String regex = activity.app.readEncrypted("r");
        // A null html is matched as the empty string and so finds no channel.
        Matcher matcher = Pattern.compile(regex).matcher(html == null ? "" : html);
        // An empty regex would match at once with no group, so it is rejected; group 1 must exist
        // and hold text.
        if (!regex.isEmpty() && matcher.find() && matcher.groupCount() > 0
                && matcher.group(1) != null && !matcher.group(1).isEmpty()) {
            activity.app.putEncrypted("ca", matcher.group(1));
            activity.finish();
            return;
        }
        YTActivity.showMessageDialog(activity, activity.getString(R.string.yt_text_channel_missing),
                activity.app.readEncrypted("k"));
    }
}
