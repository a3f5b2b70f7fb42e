// Stand-in for Google Play services' GoogleSignInOptions
// (com.google.android.gms.auth.api.signin.GoogleSignInOptions): what a sign-in asks for. q is the
// default sign-in; n, o and p are the scopes HomeSignOutClickListener checks.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import c.b.b.a.b.a.d.c.a_2;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GoogleSignInOptions {

    /** The OpenID scope (the account id). */
    public static final Scope n = new Scope("openid");
    /** The narrower games scope. */
    public static final Scope o = new Scope("https://www.googleapis.com/auth/games_lite");
    /** The broader games scope. */
    public static final Scope p = new Scope("https://www.googleapis.com/auth/games");
    /** The default sign-in: the account id and the basic profile, no server client id. */
    public static final GoogleSignInOptions q = new GoogleSignInOptions(3,
            new ArrayList<>(Arrays.asList(n, new Scope("profile"))), null, false, false, false,
            null, null, new HashMap<>(), null);

    public final ArrayList<Scope> c;
    public final Account d;
    public final boolean f;
    public final boolean g;
    /** The server client id, or null. */
    public final String h_2;
    public final String i;
    public final ArrayList<a_2> j;
    public final String k_3;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken,
                               String serverClientId, String hostedDomain, Map<Integer, a_2> extensions,
                               String logSessionId) {
        // Drops version and idTokenRequested, which the library keeps.
        this.c = scopes;
        this.d = account;
        this.f = serverAuthCodeRequested;
        this.g = forceCodeForRefreshToken;
        this.h_2 = serverClientId;
        this.i = hostedDomain;
        this.j = new ArrayList<>(extensions.values());
        this.k_3 = logSessionId;
    }

    /** Maps the extensions by their type; the options carry none. */
    public static Map<Integer, a_2> j(List<a_2> extensions) {
        // Ignores the list, which the library maps by extension type.
        return new HashMap<>();
    }
}
