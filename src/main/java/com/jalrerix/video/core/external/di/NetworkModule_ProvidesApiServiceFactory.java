/*
 * Dagger factory that supplies ApiService: get() pulls a Retrofit from the injected provider and
 * hands it to the module, and the static helper rejects a null result through Preconditions.
 * Nothing is cached here, so every get() call asks the provider again and creates a new service
 * proxy.
 */
package com.jalrerix.video.core.external.di;

import com.jalrerix.video.core.external.service.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesApiServiceFactory implements Factory<ApiService> {

    private final NetworkModule module;

    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvidesApiServiceFactory(NetworkModule networkModule, Provider<Retrofit> provider) {
        this.module = networkModule;
        this.retrofitProvider = provider;
    }

    public static NetworkModule_ProvidesApiServiceFactory create(NetworkModule networkModule, Provider<Retrofit> provider) {
        return new NetworkModule_ProvidesApiServiceFactory(networkModule, provider);
    }

    public static ApiService providesApiService(NetworkModule networkModule, Retrofit retrofit) {
        ApiService providesApiService = networkModule.providesApiService(retrofit);
        Preconditions.checkNotNull(providesApiService);
        return providesApiService;
    }

    @Override
    public ApiService get() {
        // retrofitProvider.get() runs first, so a failure while building Retrofit surfaces here
        // before the module is called.
        return providesApiService(this.module, this.retrofitProvider.get());
    }
}
