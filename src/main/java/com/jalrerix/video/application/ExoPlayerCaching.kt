/*
 * Builds the process's shared objects by hand from generated factory classes and hands out one
 * Media3 SimpleCache for video playback. The providers chain in dependency order. The Application,
 * as Context, feeds the Retrofit builder, then the API service and its implementation, and it also
 * feeds the Room database and its DAOs. Each repository takes a DAO plus the API implementation.
 * Because each public property reads a DoubleCheck provider, every read returns the same object.
 * The cache can only be reached after onCreate has run.
 */
package com.jalrerix.video.application

import android.app.Application
import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.jalrerix.video.common.util.StorageUtil
import com.jalrerix.video.core.external.di.NetworkModule
import com.jalrerix.video.core.external.di.NetworkModule_ProvidesApiServiceFactory
import com.jalrerix.video.core.external.di.NetworkModule_ProvidesRetrofitBuilderFactory
import com.jalrerix.video.core.external.service.ApiServiceImp_Factory
import com.jalrerix.video.core.internal.db.CoreDatabase
import com.jalrerix.video.core.internal.di.DatabaseModule
import com.jalrerix.video.core.internal.di.DatabaseModule_ProvidesCategoryDaoFactory
import com.jalrerix.video.core.internal.di.DatabaseModule_ProvidesCategoryRepositoryFactory
import com.jalrerix.video.core.internal.di.DatabaseModule_ProvidesDatabaseFactory
import com.jalrerix.video.core.internal.di.DatabaseModule_ProvidesVideoDaoFactory
import com.jalrerix.video.core.internal.di.DatabaseModule_ProvidesVideoRepositoryFactory
import com.jalrerix.video.mvvm.repository.CategoryRepository
import com.jalrerix.video.mvvm.repository.VideosRepository
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The Application. It wires the singletons of the process from the generated factories (one
 * database, one Retrofit with its OkHttp cache, one of each repository) and holds the app-wide
 * ExoPlayer cache.
 */
class ExoPlayerCaching : Application() {
    private val networkModule = NetworkModule()
    private val databaseModule = DatabaseModule()
    private val contextProvider = Provider<Context> { this }

    /**
     * DoubleCheck.provider builds on the first get() under a lock and caches the result, so
     * Retrofit and its OkHttp cache are made once however many callers ask.
     */
    private val retrofitProvider = DoubleCheck.provider(
        NetworkModule_ProvidesRetrofitBuilderFactory.create(networkModule, contextProvider))
    private val apiServiceProvider = DoubleCheck.provider(
        NetworkModule_ProvidesApiServiceFactory.create(networkModule, retrofitProvider))
    private val apiServiceImpProvider = DoubleCheck.provider(ApiServiceImp_Factory.create(apiServiceProvider))
    private val databaseProvider = DoubleCheck.provider(
        DatabaseModule_ProvidesDatabaseFactory.create(databaseModule, contextProvider))
    /**
     * The DAO factory is not wrapped itself; it is called only when the cached repository is first
     * built.
     */
    private val categoryRepositoryProvider = DoubleCheck.provider(
        DatabaseModule_ProvidesCategoryRepositoryFactory.create(
            databaseModule,
            DatabaseModule_ProvidesCategoryDaoFactory.create(databaseModule, databaseProvider),
            apiServiceImpProvider))
    private val videosRepositoryProvider = DoubleCheck.provider(
        DatabaseModule_ProvidesVideoRepositoryFactory.create(
            databaseModule,
            DatabaseModule_ProvidesVideoDaoFactory.create(databaseModule, databaseProvider),
            apiServiceImpProvider))

    val coreDatabase: CoreDatabase get() = databaseProvider.get()
    val categoryRepository: CategoryRepository get() = categoryRepositoryProvider.get()
    val videosRepository: VideosRepository get() = videosRepositoryProvider.get()

    /**
     * Media3 allows one SimpleCache per folder at a time, so the lazy property keeps a single
     * instance; the evictor drops least recently used entries past
     * StorageUtil.cacheMemoryForInternalMemory bytes.
     */
    private val simpleCache: SimpleCache by lazy {
        SimpleCache(
            StorageUtil.getExoCacheDir(this),
            LeastRecentlyUsedCacheEvictor(StorageUtil.cacheMemoryForInternalMemory),
            StandaloneDatabaseProvider(this)
        )
    }

    override fun onCreate() {
        super.onCreate()
        // getSimpleCache reads this static through !!, so calling it before this line runs throws
        // NullPointerException.
        instance = this
    }

    companion object {
        private var instance: ExoPlayerCaching? = null

        /** The one ExoPlayer cache of the app, made on first use. */
        fun getSimpleCache(): SimpleCache = instance!!.simpleCache
    }
}
