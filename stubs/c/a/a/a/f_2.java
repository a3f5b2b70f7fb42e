// Stands in for the Play billing library's ConsumeParams.
package c.a.a.a;

public class f_2 {

    // token of the purchase to consume
    public String a;
}
