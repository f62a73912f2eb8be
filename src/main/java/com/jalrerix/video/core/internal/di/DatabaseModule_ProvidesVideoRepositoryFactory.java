/*
 * Builds a VideosRepository from a VideoDao and an ApiServiceImp taken from its two providers.
 * get() fetches both on every call and passes them, with the module, to the static
 * providesVideoRepository. That method calls the module and throws a NullPointerException if the
 * result is null, so get() never returns null.
 */
package com.jalrerix.video.core.internal.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.jalrerix.video.core.external.service.ApiServiceImp;
import com.jalrerix.video.core.internal.dao.VideoDao;
import com.jalrerix.video.mvvm.repository.VideosRepository;

import dagger.internal.Preconditions;

public final class DatabaseModule_ProvidesVideoRepositoryFactory implements Factory<VideosRepository> {
    private final Provider<ApiServiceImp> apiServiceImpProvider;
    private final DatabaseModule module;
    private final Provider<VideoDao> videoDaoProvider;

    public DatabaseModule_ProvidesVideoRepositoryFactory(DatabaseModule databaseModule, Provider<VideoDao> provider, Provider<ApiServiceImp> provider2) {
        this.module = databaseModule;
        this.videoDaoProvider = provider;
        this.apiServiceImpProvider = provider2;
    }

    public static DatabaseModule_ProvidesVideoRepositoryFactory create(DatabaseModule databaseModule, Provider<VideoDao> provider, Provider<ApiServiceImp> provider2) {
        return new DatabaseModule_ProvidesVideoRepositoryFactory(databaseModule, provider, provider2);
    }

    public static VideosRepository providesVideoRepository(DatabaseModule databaseModule, VideoDao videoDao, ApiServiceImp apiServiceImp) {
        // The module constructs a new repository each time, so each get() returns a distinct
        // VideosRepository unless the caller keeps and reuses one.
        VideosRepository repository = databaseModule.providesVideoRepository(videoDao, apiServiceImp);
        Preconditions.checkNotNull(repository);
        return repository;
    }

    @Override
    public VideosRepository get() {
        return providesVideoRepository(this.module, (VideoDao) this.videoDaoProvider.get(), (ApiServiceImp) this.apiServiceImpProvider.get());
    }
}
