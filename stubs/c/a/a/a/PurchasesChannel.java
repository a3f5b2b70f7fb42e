// Stands in for the Play billing library's broadcast manager that carries purchase results to the app.
package c.a.a.a;

public class PurchasesChannel {

    public final PurchasesReceiver b;

    public PurchasesChannel(PurchasesUpdatedListener listener) {
        this.b = new PurchasesReceiver(listener);
    }
}
