// Stand-in for Google Play services' task implementation (c.b.b.a.j.n): completes with a result
// (e) or an exception (d); c(Class) gives the result or throws; listeners attached to b_4
// are told on completion and by g(). n.a_2 is the activity's stop callback that lists them.
package c.b.b.a.j;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class n<T> extends c_2<T> {

    public final ListenerQueue<T> b_4 = new ListenerQueue<>();
    public T result;
    public Exception exception;

    /** Completes the task with a result. */
    public void e(T value) {
        result = value;
        b_4.flush(this);
    }

    /** Completes the task with an exception. */
    public void d(Exception failure) {
        exception = failure;
        b_4.flush(this);
    }

    /** The result; throws the exception, which is of the given class. */
    public <X extends Throwable> T c(Class<X> exceptionClass) throws X {
        if (exception != null) {
            throw exceptionClass.cast(exception);
        }
        return result;
    }

    /** Tells the attached listeners that the task has completed. */
    public void g() {
        b_4.flush(this);
    }

    /** Registered on an activity as "TaskOnStopCallback", with the listeners attached for it in c. */
    public static class a_2 extends LifecycleCallback {

        public final List<WeakReference<h<?>>> c = new ArrayList<>();

        public a_2(c.b.b.a.d.m.l.h fragment) {
            super(fragment);
            fragment.a("TaskOnStopCallback", this);
        }
    }
}
