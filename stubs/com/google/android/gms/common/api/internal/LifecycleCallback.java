// Stand-in for Google Play services' LifecycleCallback
// (com.google.android.gms.common.api.internal.LifecycleCallback): a callback registered on an
// activity's lifecycle fragment; c(activity) gives that fragment.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

public class LifecycleCallback {

    public final c.b.b.a.d.m.l.h fragment;

    public LifecycleCallback(c.b.b.a.d.m.l.h fragment) {
        this.fragment = fragment;
    }

    /** The lifecycle fragment of the activity, made on first use. */
    public static c.b.b.a.d.m.l.h c(Activity activity) {
        return c.b.b.a.d.m.l.h.of(activity);
    }

    /** Called when the activity stops. */
    public void onStop() {
    }
}
