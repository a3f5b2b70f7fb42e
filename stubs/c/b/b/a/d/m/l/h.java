// Stand-in for Google Play services' LifecycleFragment (c.b.b.a.d.m.l.h): the callbacks
// registered on one activity, by tag; each is told when the activity stops. It follows the
// activity through the application's lifecycle callbacks.
package c.b.b.a.d.m.l;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class h implements Application.ActivityLifecycleCallbacks {

    /** One fragment per activity; the entry goes when the activity does. */
    public static final Map<Activity, h> fragments = new WeakHashMap<>();

    public final Map<String, LifecycleCallback> callbacks = new HashMap<>();
    /** The activity this fragment follows, held weakly. */
    public final WeakReference<Activity> activity;

    public h(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** The fragment of the activity, made and registered on its lifecycle on first use. */
    public static synchronized h of(Activity activity) {
        h fragment = fragments.get(activity);
        if (fragment == null) {
            fragment = new h(activity);
            fragments.put(activity, fragment);
            activity.getApplication().registerActivityLifecycleCallbacks(fragment);
        }
        return fragment;
    }

    /** The callback registered under tag, when it is of the given class; otherwise null. */
    public synchronized <T extends LifecycleCallback> T e(String tag, Class<T> callbackClass) {
        LifecycleCallback callback = callbacks.get(tag);
        return callbackClass.isInstance(callback) ? callbackClass.cast(callback) : null;
    }

    /** Registers a callback under tag. */
    public synchronized void a(String tag, LifecycleCallback callback) {
        callbacks.put(tag, callback);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity != this.activity.get()) return;
        ArrayList<LifecycleCallback> current;
        synchronized (this) {
            current = new ArrayList<>(callbacks.values());
        }
        for (LifecycleCallback callback : current) {
            callback.onStop();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != this.activity.get()) return;
        synchronized (h.class) {
            fragments.remove(activity);
        }
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
}
