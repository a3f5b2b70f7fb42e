// Stands in for the Play billing library's ConsumeResponseListener.
package c.a.a.a;

public interface ConsumeResponseListener {

    void a(e_2 result, String purchaseToken);
}
