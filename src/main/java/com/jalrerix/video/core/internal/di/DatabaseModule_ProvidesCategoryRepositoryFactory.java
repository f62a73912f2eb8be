/*
 * Builds a CategoryRepository from a CategoryDao and an ApiServiceImp, each fetched from its own
 * provider on every get() call. The static providesCategoryRepository takes both dependencies
 * directly, runs the module's method and checks the result. Preconditions.checkNotNull throws a
 * NullPointerException when the module returns null, so callers of get() never receive null.
 */
package com.jalrerix.video.core.internal.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.jalrerix.video.core.external.service.ApiServiceImp;
import com.jalrerix.video.core.internal.dao.CategoryDao;
import com.jalrerix.video.mvvm.repository.CategoryRepository;

import dagger.internal.Preconditions;

public final class DatabaseModule_ProvidesCategoryRepositoryFactory implements Factory<CategoryRepository> {
    private final Provider<ApiServiceImp> apiServiceImpProvider;
    private final Provider<CategoryDao> categoryDaoProvider;
    private final DatabaseModule module;

    public DatabaseModule_ProvidesCategoryRepositoryFactory(DatabaseModule databaseModule, Provider<CategoryDao> provider, Provider<ApiServiceImp> provider2) {
        this.module = databaseModule;
        this.categoryDaoProvider = provider;
        this.apiServiceImpProvider = provider2;
    }

    public static DatabaseModule_ProvidesCategoryRepositoryFactory create(DatabaseModule databaseModule, Provider<CategoryDao> provider, Provider<ApiServiceImp> provider2) {
        return new DatabaseModule_ProvidesCategoryRepositoryFactory(databaseModule, provider, provider2);
    }

    public static CategoryRepository providesCategoryRepository(DatabaseModule databaseModule, CategoryDao categoryDao, ApiServiceImp apiServiceImp) {
        // The module constructs a new repository on each call, so separate get() calls give
        // separate CategoryRepository objects, even when the providers hand back the same DAO and
        // service.
        CategoryRepository repository = databaseModule.providesCategoryRepository(categoryDao, apiServiceImp);
        Preconditions.checkNotNull(repository);
        return repository;
    }

    @Override
    public CategoryRepository get() {
        return providesCategoryRepository(this.module, (CategoryDao) this.categoryDaoProvider.get(), (ApiServiceImp) this.apiServiceImpProvider.get());
    }
}
