// Stands in for the Play billing library's internal log helper and Bundle reader.
package c.b.b.a.g.h;

import android.os.Bundle;
import android.util.Log;

public final class a_2 {

    public static void a(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }

    // The bundle's RESPONSE_CODE.
    public static int d(Bundle bundle, String tag) {
        return bundle.getInt("RESPONSE_CODE");
    }

    // The bundle's DEBUG_MESSAGE.
    public static String e(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE");
    }
}
