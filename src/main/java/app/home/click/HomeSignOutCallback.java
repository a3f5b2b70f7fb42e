/*
 * Runs when the sign-out task completes: it clears the app preferences and all WebView cookies,
 * starts LoginActivity, then finishes the host activity with the activities below it that share
 * its affinity.
 */
package app.home.click;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;

import com.dalmelix.channel.App;
import com.dalmelix.channel.LoginActivity;
import com.dalmelix.channel.ui.home.HomeFragment;

public final class HomeSignOutCallback implements c.b.b.a.j.OnCompleteListener {

    public final HomeFragment fragment;
    public final Activity activity;

    public HomeSignOutCallback(HomeFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onSignOutComplete(c.b.b.a.j.c_2 task) {
        // The task argument is never read, so the task's result does not change any of the steps
        // below.
        App.prefs.edit().clear().apply();
        CookieManager.getInstance().removeAllCookies(null);
        // flush() persists the cookie removal before the login screen is started.
        CookieManager.getInstance().flush();

        fragment.startActivity(new Intent(activity, LoginActivity.class));
        if (!activity.isFinishing()) {
            activity.finishAffinity();
        }
    }
}
