/*
 * Builds a new GoogleSignInOptions from the fields of the static GoogleSignInOptions.q, using the
 * server_client_id string resource as the client id and an adjusted scope set. It then gets a
 * sign-out task for the host activity with those options. Completion goes to HomeSignOutCallback
 * through one listener object, which is both added to the task and held weakly by the activity's
 * TaskOnStopCallback. The dialog and which arguments are not read.
 */
package app.home.click;

import android.accounts.Account;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import b.b.k.k;

import c.b.b.a.j.n;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.dalmelix.channel.R;
import com.dalmelix.channel.ui.home.HomeFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class HomeSignOutClickListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public HomeSignOutClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GoogleSignInOptions defaults = GoogleSignInOptions.q;
        Objects.requireNonNull(defaults, "null reference");
        ArrayList scopeList = defaults.c;
        // The list is copied into a HashSet, so duplicate scopes collapse and the removals and
        // additions below leave the source object's list untouched.
        HashSet scopes = new HashSet<>(scopeList);
        boolean firstFlag = defaults.f;
        boolean secondFlag = defaults.g;
        String existingClientId = defaults.h_2;
        Account account = defaults.d;
        String optionText = defaults.i;
        Map<Integer, c.b.b.a.b.a.d.c.a_2> extensions = GoogleSignInOptions.j(defaults.j);
        String trailingText = defaults.k_3;
        String clientId = fragment.getString(R.string.server_client_id);
        k.h.l(clientId);
        // This condition is true only when the source has no client id or its id equals the
        // resource value.
        k.h.h(existingClientId == null || existingClientId.equals(clientId), "two different server client ids provided");
        // drop the narrower scope when the broader one is already requested
        if (scopes.contains(GoogleSignInOptions.p)) {
            Scope narrowerScope = GoogleSignInOptions.o;
            if (scopes.contains(narrowerScope)) {
                scopes.remove(narrowerScope);
            }
        }
        // Only a non-null account with an empty scope set skips this add. Because the collection
        // is a set, adding a scope that is already present still leaves one copy.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.n);
        }
        ArrayList list = new ArrayList<>(scopes);
        // The literal 3 and true replace copied values. clientId and the adjusted scope list
        // replace the source's own id and scopes, and every other argument is copied from the
        // source.
        GoogleSignInOptions options = new GoogleSignInOptions(3, list, account, true, firstFlag, secondFlag, clientId, optionText, extensions, trailingText);
        // Without getActivity() nothing runs and the built options are discarded.
        if (fragment.getActivity() != null) {
            FragmentActivity activity = fragment.getActivity();
            c.b.b.a.j.c_2<Void> signout = new c.b.b.a.b.a.d.a_2(activity, options).b();
            HomeSignOutCallback callback = new HomeSignOutCallback(fragment, activity);
            // The cast assumes the returned task is an n; any other task type throws
            // ClassCastException.
            n signoutTask = (n) signout;
            Executor executor = c.b.b.a.j.e_2.a;
            c.b.b.a.j.h listener = new c.b.b.a.j.h<>(executor, callback);
            signoutTask.b_4.b(listener);
            // tie the listener to the activity lifecycle so it is dropped on stop
            c.b.b.a.d.m.l.h lifecycle = LifecycleCallback.c(activity);
            n.a_2 stopCallback = lifecycle.e("TaskOnStopCallback", n.a_2.class);
            if (stopCallback == null) {
                stopCallback = new n.a_2(lifecycle);
            }
            synchronized (stopCallback.c) {
                // The listener is held through a WeakReference, so this list alone does not keep
                // the listener or its callback alive.
                stopCallback.c.add(new WeakReference(listener));
            }
            signoutTask.g();
        }
    }
}
