// Stand-in for Google Play services' completion listener entry (c.b.b.a.j.h): a listener and the
// executor it is told on.
package c.b.b.a.j;

import java.util.concurrent.Executor;

public class h<T> {

    public final Executor executor;
    public final OnCompleteListener listener;

    public h(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Tells the listener, on the executor, that the task completed. */
    public void onComplete(final c_2<T> task) {
        executor.execute(() -> listener.onSignOutComplete(task));
    }
}
