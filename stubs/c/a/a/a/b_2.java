// Stands in for the Play billing library's BillingClientImpl, connected to the in-memory BillingStore.
package c.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class b_2 extends a_2 {

    // library version sent with buy intents
    public final String b;
    // carries purchase results to the app's PurchasesUpdatedListener (d.b.a)
    public final PurchasesChannel d;
    public final Context e;
    // feature support, set when the connection is made: subscriptions, subscription update,
    // extra buy-intent params, vr flow, multi-item / offer tokens, sku package names
    public boolean i;
    public boolean j;
    public boolean l;
    public boolean m;
    public boolean o_2;
    public boolean p;
    // pending purchases enabled (this client never enables them)
    public boolean q;
    public boolean connected;
    // runs the results of background calls on the main thread
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public ExecutorService executor;

    public b_2(String version, Context context, PurchasesUpdatedListener listener) {
        this.b = version != null ? version : "stand-in-1";
        this.e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.d = new PurchasesChannel(listener);
    }

    // Connects on the next main-loop turn; the store supports every feature, so all flags but q are set.
    @Override
    public void startConnection(final c_2 listener) {
        if (a()) {
            c.b.b.a.g.h.a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            uiHandler.post(() -> listener.a(o.i));
            return;
        }
        uiHandler.post(() -> {
            i = true;
            j = true;
            l = true;
            m = true;
            o_2 = true;
            p = true;
            connected = true;
            c.b.b.a.g.h.a_2.a("BillingClient", "Billing service connected.");
            listener.a(o.i);
        });
    }

    // true once the connection is made
    public boolean a() {
        return connected;
    }

    // The result for a call that could not be started.
    public e_2 c() {
        return connected ? o.k : o.j;
    }

    // Runs the call on a background thread. If it has not finished by 95% of the timeout, it is
    // cancelled and onTimeout runs on the main thread.
    public <T> Future<T> d(Callable<T> callable, long timeout, final Runnable onTimeout) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "billing-stand-in");
                thread.setDaemon(true);
                return thread;
            });
        }
        final Future<T> future = executor.submit(callable);
        uiHandler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                c.b.b.a.g.h.a_2.b("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeout * 0.95d));
        return future;
    }
}
