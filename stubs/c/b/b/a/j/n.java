// Stand-in for Google Play services' task implementation (c.b.b.a.j.n): completes once with a
// result (e) or an exception (d); c(Class) gives the result or throws; listeners attached to b_4
// are told on completion and by g(). n.a_2 drops listeners when their activity stops.
package c.b.b.a.j;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class n<T> extends c_2<T> {

    public final ListenerQueue<T> b_4 = new ListenerQueue<>();
    public boolean complete;
    public T result;
    public Exception exception;

    /** Completes the task with a result. */
    public void e(T value) {
        synchronized (this) {
            checkNotComplete();
            complete = true;
            result = value;
        }
        b_4.flush(this);
    }

    /** Completes the task with an exception. */
    public void d(Exception failure) {
        if (failure == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (this) {
            checkNotComplete();
            complete = true;
            exception = failure;
        }
        b_4.flush(this);
    }

    /**
     * The result; throws the exception when it is of the given class, otherwise wraps it in a
     * RuntimeException. Throws IllegalStateException while the task is not complete.
     */
    public synchronized <X extends Throwable> T c(Class<X> exceptionClass) throws X {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            if (exceptionClass.isInstance(exception)) {
                throw exceptionClass.cast(exception);
            }
            throw new RuntimeException(exception);
        }
        return result;
    }

    /** Tells the attached listeners when the task has completed. */
    public void g() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        b_4.flush(this);
    }

    private void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Registered on an activity as "TaskOnStopCallback"; cancels the listeners in c on stop. */
    public static class a_2 extends LifecycleCallback {

        public final List<WeakReference<h<?>>> c = new ArrayList<>();

        public a_2(c.b.b.a.d.m.l.h fragment) {
            super(fragment);
            fragment.a("TaskOnStopCallback", this);
        }

        @Override
        public void onStop() {
            synchronized (c) {
                for (WeakReference<h<?>> reference : c) {
                    h<?> listener = reference.get();
                    if (listener != null) {
                        listener.cancel();
                    }
                }
                c.clear();
            }
        }
    }
}
