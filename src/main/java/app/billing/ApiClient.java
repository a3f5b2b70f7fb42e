package app.billing;

import com.dalmelix.channel.App;
import com.dalmelix.channel.R;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Singleton holding the proxy for ChannelApi. getInstance builds it on first use, which needs
 * App.instance to be set for the host string.
 */
public class ApiClient {

    public static ApiClient instance;
    public final ChannelApi service;

    public ApiClient() {
        d.a0.b_2 builder = new d.a0.b_2();

        // The shared HeaderInterceptor is created here if absent, so every request reads the same
        // static userAgent.
        if (HeaderInterceptor.instance == null) {
            HeaderInterceptor.instance = new HeaderInterceptor();
        }
        HeaderInterceptor interceptor = HeaderInterceptor.instance;
        if (interceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        builder.d_4.add(interceptor);
        // Two builder timeouts are set to 30 seconds each.
        builder.u = d.m0.e_2.c("timeout", 30L, TimeUnit.SECONDS);
        builder.t = d.m0.e_2.c("timeout", 30L, TimeUnit.SECONDS);
        d.a0 client = new d.a0(builder);
        f.x platform = f.x.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList<f.e_2.a_2> callAdapterFactories = new ArrayList<>();
        String string = App.instance.getString(R.string.host);
        Objects.requireNonNull(string, "baseUrl == null");
        d.w.a_2 httpUrlBuilder = new d.w.a_2();
        httpUrlBuilder.c(null, string);
        d.w url = httpUrlBuilder.a();
        List<String> pathSegments = url.f;
        // The host string must end with "/", because its last path segment has to be empty. For
        // example, a path ending in /api/ passes, while one ending in /api throws.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + url);
        }
        c.b.d.i gson = new c.b.d.i();
        converterFactories.add(new f.h0.a.a_2(gson));
        Executor callbackExecutor = platform.a();
        ArrayList<f.e_2.a_2> callAdapterFactoriesWithDefault = new ArrayList<>(callAdapterFactories);
        f.i callAdapterDefaultFactory = new f.i(callbackExecutor);
        callAdapterFactoriesWithDefault.addAll(platform.a ? Arrays.asList(new f.e_2.a_2[]{f.g.a, callAdapterDefaultFactory}) : Collections.singletonList(callAdapterDefaultFactory));

        int converterFactoriesSize = 1 + converterFactories.size();
        // Converter order is: f.c_2 first, then the gson converter, then f.t.a only when
        // platform.a is set. The capacity is sized for exactly those entries.
        ArrayList converterFactoriesWithDefault = new ArrayList<>(converterFactoriesSize + (platform.a ? 1 : 0));
        converterFactoriesWithDefault.add(new f.c_2());
        converterFactoriesWithDefault.addAll(converterFactories);
        converterFactoriesWithDefault.addAll(platform.a ? Collections.singletonList(f.t.a) : Collections.emptyList());

        f.c0 retrofit = new f.c0(client, url, Collections.unmodifiableList(converterFactoriesWithDefault), Collections.unmodifiableList(callAdapterFactoriesWithDefault), callbackExecutor, false);
        Class<ChannelApi> serviceClass = ChannelApi.class;
        if (!serviceClass.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Walks ChannelApi and all of its superinterfaces. A type parameter on any of them makes
        // construction throw.
        ArrayDeque<Class<?>> check = new ArrayDeque<>(1);
        check.add(serviceClass);
        do {
            Class<?> candidate = check.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder sb = new StringBuilder("Type parameters are unsupported on ");
                sb.append(candidate.getName());
                if (candidate != serviceClass) {
                    sb.append(" which is an interface of ");
                    sb.append(serviceClass.getName());
                }
                throw new IllegalArgumentException(sb.toString());
            }
            Collections.addAll(check, candidate.getInterfaces());
        } while (!check.isEmpty());
        // When retrofit.g is set, every declared method except static ones goes through retrofit.b
        // here. Default methods are also skipped when platform.a is set.
        if (retrofit.g) {
            for (Method method : serviceClass.getDeclaredMethods()) {
                boolean isDefaultMethod = false;
                if (platform.a && method.isDefault()) {
                    isDefaultMethod = true;
                }
                if (!isDefaultMethod && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        // Every call on service is routed through f.b0 with this retrofit instance.
        service = (ChannelApi) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[]{serviceClass}, new f.b0(retrofit, serviceClass));
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }
}
