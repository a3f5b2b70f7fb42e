// Stand-in for Google Play services' LifecycleCallback
// (com.google.android.gms.common.api.internal.LifecycleCallback): a callback registered on an
// activity's lifecycle fragment; c(activity) gives a fragment for that activity.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

public class LifecycleCallback {

    public LifecycleCallback(c.b.b.a.d.m.l.h fragment) {
    }

    /** A lifecycle fragment for the activity. */
    public static c.b.b.a.d.m.l.h c(Activity activity) {
        // A new one each call, unlike the library.
        return new c.b.b.a.d.m.l.h();
    }
}
