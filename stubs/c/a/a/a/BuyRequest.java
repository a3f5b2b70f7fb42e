// Stands in for the Play store's record of a purchase screen opened for one sku by one client.
package c.a.a.a;

public class BuyRequest {

    public final b_2 client;
    public final String sku;

    public BuyRequest(b_2 client, String sku) {
        this.client = client;
        this.sku = sku;
    }
}
