/*
 * Produces a CategoryDao by fetching the database from its provider and passing it to the module's
 * providesCategoryDao. The static providesCategoryDao lets callers supply the database directly
 * and throws if the module returns null, so get() never returns null. Each get() asks the provider
 * again, so whether the database is shared depends on that provider.
 */
package com.jalrerix.video.core.internal.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.jalrerix.video.core.internal.dao.CategoryDao;
import com.jalrerix.video.core.internal.db.CoreDatabase;

import dagger.internal.Preconditions;

public final class DatabaseModule_ProvidesCategoryDaoFactory implements Factory<CategoryDao> {
    private final Provider<CoreDatabase> coreDatabaseProvider;
    private final DatabaseModule module;

    public DatabaseModule_ProvidesCategoryDaoFactory(DatabaseModule databaseModule, Provider<CoreDatabase> provider) {
        this.module = databaseModule;
        this.coreDatabaseProvider = provider;
    }

    public static DatabaseModule_ProvidesCategoryDaoFactory create(DatabaseModule databaseModule, Provider<CoreDatabase> provider) {
        return new DatabaseModule_ProvidesCategoryDaoFactory(databaseModule, provider);
    }

    public static CategoryDao providesCategoryDao(DatabaseModule databaseModule, CoreDatabase coreDatabase) {
        CategoryDao categoryDao = databaseModule.providesCategoryDao(coreDatabase);
        Preconditions.checkNotNull(categoryDao);
        return categoryDao;
    }

    @Override
    public CategoryDao get() {
        return providesCategoryDao(this.module, (CoreDatabase) this.coreDatabaseProvider.get());
    }
}
