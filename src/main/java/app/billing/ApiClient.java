/*
 * Builds one Retrofit service for ChannelApi, created lazily by getInstance and kept in the static
 * instance field. The constructor makes an OkHttpClient that sends every request through the
 * shared HeaderInterceptor, with 30-second connect and read timeouts. It takes the base URL from
 * the app's host string resource and posts reply callbacks to the main looper.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;

import com.dalmelix.channel.App;
import com.dalmelix.channel.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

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

public class ApiClient {

    public static ApiClient instance;
    public final ChannelApi service;

    public ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The interceptor is a process-wide singleton created on first use, so every client adds
        // the same object and reads the same static userAgent.
        if (HeaderInterceptor.instance == null) {
            HeaderInterceptor.instance = new HeaderInterceptor();
        }
        HeaderInterceptor interceptor = HeaderInterceptor.instance;
        if (interceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        builder.addInterceptor(interceptor);
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        // App.instance must already be set or this call throws. Retrofit also requires a base URL
        // with path segments to end in a slash.
        String string = App.instance.getString(R.string.host);
        Objects.requireNonNull(string, "baseUrl == null");
        // Replies are delivered on the main thread, as the platform's callback executor does on a device.
        Executor callbackExecutor = new Handler(Looper.getMainLooper())::post;
        Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl(string)
                .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(callbackExecutor).build();
        service = retrofit.create(ChannelApi.class);
    }

    /**
     * Creation is not synchronized, so the first call should come from one thread, such as the
     * main thread.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }
}
