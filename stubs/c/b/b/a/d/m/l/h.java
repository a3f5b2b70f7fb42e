// Stand-in for Google Play services' LifecycleFragment (c.b.b.a.d.m.l.h): the callbacks
// registered on one activity, by tag.
package c.b.b.a.d.m.l;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.HashMap;
import java.util.Map;

public final class h {

    public final Map<String, LifecycleCallback> callbacks = new HashMap<>();

    /** The callback registered under tag, when it is of the given class; otherwise null. */
    public synchronized <T extends LifecycleCallback> T e(String tag, Class<T> callbackClass) {
        LifecycleCallback callback = callbacks.get(tag);
        return callbackClass.isInstance(callback) ? callbackClass.cast(callback) : null;
    }

    /** Registers a callback under tag. */
    public synchronized void a(String tag, LifecycleCallback callback) {
        callbacks.put(tag, callback);
    }
}
