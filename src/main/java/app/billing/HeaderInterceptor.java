/*
 * Adds headers to each outgoing request: the default locale's language, a fixed version of 15, and
 * a user-agent header when the static userAgent is non-empty. It then passes the rebuilt request
 * on down the chain.
 */
package app.billing;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    public static HeaderInterceptor instance;
    public static String userAgent;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Objects.requireNonNull(original);
        Request.Builder builder = original.newBuilder();
        String language = Locale.getDefault().getLanguage();
        builder.addHeader("language", language);
        int version = 15;
        builder.addHeader("version", String.valueOf(version));
        if (userAgent != null && !userAgent.isEmpty()) {
            builder.addHeader("user-agent", userAgent);
        }
        return chain.proceed(builder.build());
    }
}
