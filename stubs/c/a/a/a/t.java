// Stands in for the Play billing library's timeout of a sku-details query.
package c.a.a.a;

public class t implements Runnable {

    public final SkuDetailsResponseListener listener;

    public t(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(o.k, null);
    }
}
