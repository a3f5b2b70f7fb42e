// Stands in for the Play billing library's holder of one sku in a sku-details query.
package c.a.a.a;

public class q {

    public final String a;

    public q(String sku) {
        this.a = sku;
    }
}
