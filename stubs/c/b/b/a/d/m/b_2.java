// Stand-in for Google Play services' ApiException (c.b.b.a.d.m.b_2): a failed call, carrying its
// status.
package c.b.b.a.d.m;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {

    public b_2(Status status) {
        super(status.code + ": " + (status.message != null ? status.message : ""));
    }
}
