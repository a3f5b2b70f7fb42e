// Stands in for the Play billing library's timeout of a consume call.
package c.a.a.a;

public class v implements Runnable {

    public final ConsumeResponseListener listener;
    public final f_2 params;

    public v(ConsumeResponseListener listener, f_2 params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.a(o.k, params.a);
    }
}
