/*
 * Produces a VideoDao by fetching the database from its provider and calling the module's
 * providesVideoDao. The static providesVideoDao accepts the database directly and throws a
 * NullPointerException on a null result. Because the database caches its VideoDao, repeated get()
 * calls yield the same DAO whenever the provider returns the same database.
 */
package com.jalrerix.video.core.internal.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.jalrerix.video.core.internal.dao.VideoDao;
import com.jalrerix.video.core.internal.db.CoreDatabase;

import dagger.internal.Preconditions;

public final class DatabaseModule_ProvidesVideoDaoFactory implements Factory<VideoDao> {
    private final Provider<CoreDatabase> coreDatabaseProvider;
    private final DatabaseModule module;

    public DatabaseModule_ProvidesVideoDaoFactory(DatabaseModule databaseModule, Provider<CoreDatabase> provider) {
        this.module = databaseModule;
        this.coreDatabaseProvider = provider;
    }

    public static DatabaseModule_ProvidesVideoDaoFactory create(DatabaseModule databaseModule, Provider<CoreDatabase> provider) {
        return new DatabaseModule_ProvidesVideoDaoFactory(databaseModule, provider);
    }

    public static VideoDao providesVideoDao(DatabaseModule databaseModule, CoreDatabase coreDatabase) {
        VideoDao videoDao = databaseModule.providesVideoDao(coreDatabase);
        Preconditions.checkNotNull(videoDao);
        return videoDao;
    }

    @Override
    public VideoDao get() {
        return providesVideoDao(this.module, (CoreDatabase) this.coreDatabaseProvider.get());
    }
}
