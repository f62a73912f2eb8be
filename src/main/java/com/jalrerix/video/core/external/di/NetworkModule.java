/*
 * Builds the networking stack: a base URL read from a system property with a fixed fallback, an
 * OkHttp client with a disk cache and a cache-steering interceptor, a Gson-backed Retrofit on top
 * of that client, and the ApiService proxy created from that Retrofit. The generated factories
 * call these methods, and a Retrofit must exist before providesApiService can run.
 */
package com.jalrerix.video.core.external.di;

import android.content.Context;

import com.google.gson.Gson;
import com.jalrerix.video.common.util.NetworkUtils;
import com.jalrerix.video.common.util.StorageUtil;
import com.jalrerix.video.core.external.service.ApiService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule {

    public final String providesBaseUrl() {
        // Returns the system property if it is set and the fallback otherwise, so the result is
        // never null.
        return System.getProperty("jalrerix.api.url", "https://media-api.example/app/api/");
    }

    public final ApiService providesApiService(Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        ApiService apiService = retrofit.create(ApiService.class);
        Intrinsics.checkNotNullExpressionValue(apiService, "create(...)");
        return apiService;
    }

    public final Retrofit providesRetrofitBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Connect, read and write each time out after 50 seconds; the cache directory comes from
        // StorageUtil for this context.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().cache(StorageUtil.INSTANCE.getcacheDir(context)).connectTimeout(50L, TimeUnit.SECONDS).readTimeout(50L, TimeUnit.SECONDS).writeTimeout(50L, TimeUnit.SECONDS).retryOnConnectionFailure(true);
        // Online: accept responses at most a second old; offline: serve from the cache up to a week stale.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Intrinsics.checkNotNullParameter(chain, "chain");
                Request.Builder requestBuilder = chain.request().newBuilder();
                // Connectivity is checked on each request, so the header follows the network state
                // at call time rather than when the client was built.
                if (NetworkUtils.hasInternet(context)) {
                    requestBuilder.header("Cache-Control", "public, max-age=1");
                } else {
                    requestBuilder.header("Cache-Control", "public, only-if-cached, max-stale=604800");
                }
                return chain.proceed(requestBuilder.build());
            }
        });
        // Reads the same property and fallback as providesBaseUrl, so the two agree as long as the
        // property does not change between calls.
        return new Retrofit.Builder().client(clientBuilder.build()).baseUrl(System.getProperty("jalrerix.api.url", "https://media-api.example/app/api/")).addConverterFactory(GsonConverterFactory.create(new Gson())).build();
    }
}
