// Stands in for the Play billing library's BillingClientStateListener (setup finished).
package c.a.a.a;

public interface c_2 {

    void a(e_2 result);
}
