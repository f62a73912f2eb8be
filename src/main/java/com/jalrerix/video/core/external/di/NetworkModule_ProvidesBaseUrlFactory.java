/*
 * Dagger factory for the API base URL string; each get() call re-reads it through
 * NetworkModule.providesBaseUrl, and Preconditions.checkNotNull throws if the module returns null.
 */
package com.jalrerix.video.core.external.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesBaseUrlFactory implements Factory<String> {

    private final NetworkModule module;

    public NetworkModule_ProvidesBaseUrlFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static NetworkModule_ProvidesBaseUrlFactory create(NetworkModule networkModule) {
        return new NetworkModule_ProvidesBaseUrlFactory(networkModule);
    }

    /**
     * Static, so the URL can be obtained from a module without creating a factory instance.
     */
    public static String providesBaseUrl(NetworkModule networkModule) {
        String providesBaseUrl = networkModule.providesBaseUrl();
        Preconditions.checkNotNull(providesBaseUrl);
        return providesBaseUrl;
    }

    @Override
    public String get() {
        return providesBaseUrl(this.module);
    }
}
