// Stands in for the Play billing library's table of fixed BillingResults.
package c.a.a.a;

public final class o {

    public static final e_2 e = result(5, "Invalid SKU type.");
    public static final e_2 f = result(-2, "Client does not support extra params.");
    public static final e_2 g = result(-2, "Client does not support offer id tokens.");
    public static final e_2 h = result(6, "An internal error occurred.");
    public static final e_2 i = result(0, "");
    public static final e_2 j = result(-1, "Service disconnected.");
    public static final e_2 k = result(-3, "Timeout communicating with service.");
    public static final e_2 l = result(-2, "Client does not support subscriptions.");
    public static final e_2 m = result(-2, "Client does not support subscriptions update.");
    public static final e_2 n = result(-2, "Client does not support multi-item purchases.");

    // Builds a result with the given code and message (also used by the store for its own answers).
    public static e_2 result(int code, String message) {
        e_2 result = new e_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
