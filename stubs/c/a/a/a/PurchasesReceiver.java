// Stands in for the Play billing library's receiver of purchase results, holding the app's listener.
package c.a.a.a;

public class PurchasesReceiver {

    public final PurchasesUpdatedListener a;

    public PurchasesReceiver(PurchasesUpdatedListener listener) {
        this.a = listener;
    }
}
