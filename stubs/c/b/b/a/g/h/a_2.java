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

    // The bundle's RESPONSE_CODE: missing -> 0 (ok), no bundle or not an int -> 6 (error).
    public static int d(Bundle bundle, String tag) {
        if (bundle == null) {
            b(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            a(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        b(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    // The bundle's DEBUG_MESSAGE, "" when there is none.
    public static String e(Bundle bundle, String tag) {
        if (bundle == null) {
            b(tag, "Unexpected null bundle received!");
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        if (message == null) {
            a(tag, "getDebugMessageFromBundle() got null response code, assuming OK");
            return "";
        }
        return message.toString();
    }
}
