// Stands in for the Play billing library's BillingResult: a response code and a debug message.
package c.a.a.a;

public class e_2 {

    // 0 ok, 1 user cancelled, other values are the store's error codes
    public int a;
    public String b;
}
