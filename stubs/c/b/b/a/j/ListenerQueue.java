// Stand-in for Google Play services' task listener queue: the listeners attached to a task (b),
// told once each when the task has completed (flush).
package c.b.b.a.j;

import java.util.ArrayDeque;

public final class ListenerQueue<T> {

    public final ArrayDeque<h<T>> listeners = new ArrayDeque<>();

    public synchronized void b(h<T> listener) {
        listeners.add(listener);
    }

    /** Tells each waiting listener about the completed task and removes it. */
    public void flush(c_2<T> task) {
        while (true) {
            h<T> listener;
            synchronized (this) {
                listener = listeners.poll();
            }
            if (listener == null) {
                return;
            }
            listener.onComplete(task);
        }
    }
}
