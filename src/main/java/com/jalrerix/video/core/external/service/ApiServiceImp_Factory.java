/*
 * Builds ApiServiceImp instances for Dagger: get() takes an ApiService from the provider and wraps
 * it, while create and newInstance build the factory or an instance directly.
 */
package com.jalrerix.video.core.external.service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiServiceImp_Factory implements Factory<ApiServiceImp> {
  private final Provider<ApiService> apiServiceProvider;

  public ApiServiceImp_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ApiServiceImp get() {
    // Each call makes a new wrapper; whether the service is shared depends on the provider.
    return newInstance(apiServiceProvider.get());
  }

  public static ApiServiceImp_Factory create(Provider<ApiService> apiServiceProvider) {
    return new ApiServiceImp_Factory(apiServiceProvider);
  }

  public static ApiServiceImp newInstance(ApiService apiService) {
    return new ApiServiceImp(apiService);
  }
}
