/*
 * Drives sign-in. On creation it records which package installed the app and compares a decrypted
 * value with the running package name, offering an update if they differ. It then reuses a stored
 * token and user id to log in silently. Otherwise the sign-in button starts a flow whose result
 * arrives in onActivityResult and goes to handleSignInAccount, which saves the account fields and
 * sends the same login request. responseCallback handles each login reply, storing server settings
 * in App's encrypted store and opening MainActivity or PromoActivity, while setLoadingState swaps
 * the sign-in button and loading view throughout.
 */
package com.dalmelix.channel;

import android.content.Intent;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import b.b.k.k;

import app.billing.AesCipher;
import app.billing.ApiClient;
import app.billing.OpenUrlClickListener;
import app.billing.PurchaseManager;
import app.billing.SignInClickListener;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    public static final int defaultFlag = 0;
    public App app;
    /**
     * These mirror encrypted keys "a" and "d": onCreate loads them, and handleSignInAccount and
     * responseCallback replace them.
     */
    public String token, userId;
    /**
     * Sent with every login request; it stays null if the lookup below throws or returns nothing.
     */
    public String installerPackage;
    public c.b.b.a.b.a.d.a_2 signInClient;

    public final byte[] encodedPackage = {100, 79, 53, 120, 120, 100, 48, 98, 53, 71, 55, 79, 101, 108, 50, 51, 55, 98, 90, 90, 122, 47, 106, 55, 106, 98, 97, 114, 111, 69, 80, 108, 74, 105, 72, 102, 54, 66, 51, 81, 76, 113, 65, 61, 10};

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_login);
        app = App.instance;
        setTitle(R.string.title_login);

        // API 30 and later use getInstallSourceInfo, while older releases fall back to
        // getInstallerPackageName; a NameNotFoundException leaves installerPackage null.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            try {
                InstallSourceInfo installSourceInfo = getPackageManager().getInstallSourceInfo(this.getPackageName());
                if (installSourceInfo != null) {
                    installerPackage = installSourceInfo.getInstallingPackageName();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            installerPackage = getPackageManager().getInstallerPackageName(
                    LoginActivity.this.getPackageName());
        }

        // A mismatch only shows the update dialog built from host_url with "update"; onCreate
        // still goes on to the silent login below.
        String packageName = new AesCipher().decrypt(new String(encodedPackage));
        if (!getApplication().getPackageName().equals(packageName)) {
            showUpdateDialog(getString(R.string.host_url, "update"));
        }

        token = app.readEncrypted("a");
        userId = app.readEncrypted("d");
        // Set click listeners
        findViewById(R.id.sign_in_button).setOnClickListener(
                new SignInClickListener(this));

        // Silent login needs both stored values; passing false hides the sign-in button and shows
        // the loading view until responseCallback answers.
        if (!token.isEmpty() && !userId.isEmpty()) {
            setLoadingState(false);
            ApiClient.getInstance().service.login(userId, token, installerPackage).enqueue(responseCallback);
        }
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        // Only request code 1 is handled; other results are ignored.
        switch (request) {
            case 1:
                // request code used to initiate the sign in flow
                c.b.b.a.b.a.d.b_2 result;
                // Missing intent data or a missing account yields a result with a null account and
                // a fallback status, while a present account is paired with Status.f.
                if (data == null) {
                    result = new c.b.b.a.b.a.d.b_2(null, Status.h_2);
                } else {
                    Status status = data.getParcelableExtra("googleSignInStatus");
                    GoogleSignInAccount signedInAccount = data.getParcelableExtra("googleSignInAccount");
                    if (signedInAccount == null) {
                        result = new c.b.b.a.b.a.d.b_2(null, status == null ? Status.h_2 : status);
                    } else {
                        result = new c.b.b.a.b.a.d.b_2(signedInAccount, Status.f);
                    }
                }
                GoogleSignInAccount resultAccount = result.c;
                c.b.b.a.j.n<GoogleSignInAccount> task;
                // The task is completed with the account only when result.b.e() holds and an
                // account exists; otherwise it carries the exception made from result.b.
                if (result.b.e() && resultAccount != null) {
                    task = new c.b.b.a.j.n<>();
                    task.e(resultAccount);
                } else {
                    c.b.b.a.d.m.b_2 exception = k.h.W(result.b);
                    task = new c.b.b.a.j.n<>();
                    task.d(exception);
                }
                // Three outcomes: an account with a non-null e field continues to
                // handleSignInAccount, any other returned value restores the sign-in button, and a
                // thrown b_2 does the same through handleSignInAccount(null).
                try {
                    GoogleSignInAccount account = task.c(c.b.b.a.d.m.b_2.class);
                    if (account != null && account.e != null) {
                        handleSignInAccount(account);
                    } else {
                        setLoadingState(true);
                    }
                } catch (c.b.b.a.d.m.b_2 apiException) {
                    handleSignInAccount(null);
                }
                break;
        }
    }

    public final void showUpdateDialog(String url){
        // Skips the dialog once the activity is finishing, so no dialog is shown for a closing
        // window.
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_new_version));
        builder.setMessage(getString(R.string.text_new_version));
        builder.setPositiveButton(getString(R.string.title_update), new OpenUrlClickListener(this, url));
        // Non-cancelable, so a back press or an outside tap does not dismiss it.
        builder.setCancelable(false);
        builder.show();
    }

    public Callback<Data> responseCallback = new Callback<Data>() {
        @Override
        public void onResponse(Call<Data> call, Response<Data> response) {
            // Logout, update URL and alert are checked in that order and each returns early, so
            // none of the settings below are stored for such replies; a toast does not stop
            // processing.
            if (response.code() == 200) {
                Data data = response.body();
                if (data != null) {
                    if (data.getLogout() != null) {
                        // logout
                        setLoadingState(true);
                        return;
                    }

                    if (data.getUrlUpdate() != null) {
                        showUpdateDialog(data.getUrlUpdate());
                        return;
                    }

                    if (data.getAlert() != null) {
                        // show alert
                        app.showMessageDialog(data.getAlert());
                        return;
                    }

                    if(data.getToast() != null) {
                        app.showToast(data.getToast());
                    }

                    // -- Set up IAP Subscription list --
                    if (data.getIap() != null) {
                        PurchaseManager.getInstance().setSkuList(data.getIap());
                    }

                    // Each call overwrites its key, so a value the server omits becomes an empty
                    // string rather than keeping the older one.
                    putSetting(LoginActivity.this, "h", data.getVip());
                    putSetting(LoginActivity.this, "f", data.getCost());
                    putSetting(LoginActivity.this, "y", data.getVipText());
                    putSetting(LoginActivity.this, "k", data.getUrlYTLogin());
                    putSetting(LoginActivity.this, "x", data.getUrlYTCheck());
                    putSetting(LoginActivity.this, "v", data.getCoinBonus());
                    putSetting(LoginActivity.this, "r", data.getChannelRegex());
                    putSetting(LoginActivity.this, "q", data.getCreateRegex());
                    putSetting(LoginActivity.this, "xa", data.getAdBanner());
                    putSetting(LoginActivity.this, "xb", data.getAdFull());
                    putSetting(LoginActivity.this, "xc", data.getAdTime());

                    if (data.getToken() != null) {
                        token = data.getToken();
                        app.putEncrypted("a",token);
                    }

                    if(data.getName() != null) {
                        app.putEncrypted("w", data.getName());
                    }

                    if(data.getPicture() != null) {
                        app.putEncrypted("e", data.getPicture());
                    }

                    // The presence of a coin value alone decides success: the referred field then
                    // picks MainActivity or PromoActivity, and the clear flags drop this activity
                    // from the back stack.
                    if(data.getCoin() != null) {
                        app.saveCoins(data.getCoin());

                        if (data.getReferred() != null) {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            LoginActivity.this.startActivity(intent);
                            LoginActivity.this.finish();
                        } else {
                            Intent intent = new Intent(LoginActivity.this, PromoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            LoginActivity.this.startActivity(intent);
                            LoginActivity.this.finish();
                        }
                        return;
                    }
                }
            }

            // Reached for a non-200 code, a null body, or a 200 body without a coin value, even
            // after its settings were saved above.
            app.showMessageDialog(getString(R.string.text_error_occurred));
            setLoadingState(true);
        }

        @Override
        public void onFailure(Call<Data> call, Throwable t) {
            t.printStackTrace();
            app.showMessageDialog(getString(R.string.text_error_occurred));
            setLoadingState(true);
        }
    };
    /**
     * Replaces null with "" before storing, so readers of these keys see an empty string instead
     * of null.
     */
    public static void putSetting(LoginActivity activity, String key, String data) {
        activity.app.putEncrypted(key, data!= null ? data : "");
    }

    public final void handleSignInAccount(GoogleSignInAccount acct) {
        if (acct == null) {
            setLoadingState(true);
        } else {
            // acct.c is stored under "d", the key onCreate reads into userId, so the next launch
            // can log in silently once token "a" is also saved.
            userId = acct.c;
            app.putEncrypted("d", userId);

            // Name fields are written only when non-empty, so blank account values leave earlier
            // stored ones in place.
            if (acct.e != null && !acct.e.isEmpty()) {
                app.putEncrypted("c", acct.e);
            }
            if (acct.f != null && !acct.f.isEmpty()) {
                app.putEncrypted("w", acct.f);
            }

            token = acct.d;
            // With a null token no request is sent.
            if (token != null)
            ApiClient.getInstance().service.login(userId, acct.d, installerPackage).enqueue(responseCallback);
        }
    }

    /**
     * true shows the sign-in button and hides the loading view; false does the reverse. The
     * isFinishing check avoids touching views of a closing activity.
     */
    public final void setLoadingState(boolean loading) {
        if (isFinishing()) return;
        if (loading) {
            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            findViewById(R.id.loading).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sign_in_button).setVisibility(View.GONE);
            findViewById(R.id.loading).setVisibility(View.VISIBLE);
        }
    }
}
