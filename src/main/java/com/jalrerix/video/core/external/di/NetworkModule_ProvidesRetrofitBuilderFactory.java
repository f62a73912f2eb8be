/*
 * Dagger factory for the Retrofit instance: get() fetches a Context from its provider and passes
 * it to NetworkModule.providesRetrofitBuilder, which uses it for the cache directory and for
 * connectivity checks. Nothing is cached, so each get() builds a new OkHttp client and Retrofit.
 */
package com.jalrerix.video.core.external.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesRetrofitBuilderFactory implements Factory<Retrofit> {

    private final NetworkModule module;

    private final Provider<Context> contextProvider;

    public NetworkModule_ProvidesRetrofitBuilderFactory(NetworkModule networkModule, Provider<Context> provider) {
        this.module = networkModule;
        this.contextProvider = provider;
    }

    public static NetworkModule_ProvidesRetrofitBuilderFactory create(NetworkModule networkModule, Provider<Context> provider) {
        return new NetworkModule_ProvidesRetrofitBuilderFactory(networkModule, provider);
    }

    public static Retrofit providesRetrofitBuilder(NetworkModule networkModule, Context context) {
        Retrofit providesRetrofitBuilder = networkModule.providesRetrofitBuilder(context);
        // Throws if the module returns null, so consumers such as the ApiService factory always
        // receive a built Retrofit.
        Preconditions.checkNotNull(providesRetrofitBuilder);
        return providesRetrofitBuilder;
    }

    @Override
    public Retrofit get() {
        return providesRetrofitBuilder(this.module, this.contextProvider.get());
    }
}
