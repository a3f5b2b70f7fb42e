// Stands in for the Play billing library's consume call: the store drops the purchase with that token.
package c.a.a.a;

import java.util.concurrent.Callable;

public class u implements Callable<e_2> {

    public final b_2 client;
    public final f_2 params;
    public final ConsumeResponseListener listener;

    public u(b_2 client, f_2 params, ConsumeResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    // Consumes in the store and tells the listener on the main thread; an unknown token is "item not owned".
    @Override
    public e_2 call() {
        final String token = params.a;
        final e_2 result = BillingStore.consume(token) ? o.i : o.result(8, "Item not owned.");
        client.uiHandler.post(() -> listener.a(result, token));
        return result;
    }
}
