// Stand-in for Google Play services' TaskExecutors (c.b.b.a.j.e_2): a is the executor that runs
// listeners on the main thread.
package c.b.b.a.j;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class e_2 {

    /** Posts each command to the main looper. */
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
