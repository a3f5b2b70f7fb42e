package app.billing;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

public class HeaderInterceptor implements d.x {

    public static HeaderInterceptor instance;
    public static String userAgent;

    /**
     * Adds language and version headers to every request, with version fixed at 15. The user-agent
     * header is added only when the static userAgent is non-null and non-empty.
     */
    @Override
    public d.h0 a(d.x.a_2 chain) throws IOException {
        d.m0.h.f_2 realInterceptorChain = (d.m0.h.f_2) chain;
        d.d0 original = realInterceptorChain.e;
        Objects.requireNonNull(original);
        d.d0.a_2 builder = new d.d0.a_2(original);
        String language = Locale.getDefault().getLanguage();
        builder.c_4.a("language", language);
        int version = 15;
        builder.c_4.a("version", String.valueOf(version));
        if (userAgent != null && !userAgent.isEmpty()) {
            String agent = userAgent;
            builder.c_4.a("user-agent", agent);
        }
        return realInterceptorChain.b(builder.a(), realInterceptorChain.b, realInterceptorChain.c_4);
    }
}
