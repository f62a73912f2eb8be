/*
 * Builds the CoreDatabase by taking a Context from its provider and calling the module's
 * providesDatabase. Because that method constructs a new database on each call, every get() here
 * yields a separate instance unless a caller caches it. The static form takes the Context directly
 * and throws if the module returns null.
 */
package com.jalrerix.video.core.internal.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

import com.jalrerix.video.core.internal.db.CoreDatabase;

import dagger.internal.Preconditions;

public final class DatabaseModule_ProvidesDatabaseFactory implements Factory<CoreDatabase> {
    private final Provider<Context> contextProvider;
    private final DatabaseModule module;

    public DatabaseModule_ProvidesDatabaseFactory(DatabaseModule databaseModule, Provider<Context> provider) {
        this.module = databaseModule;
        this.contextProvider = provider;
    }

    public static DatabaseModule_ProvidesDatabaseFactory create(DatabaseModule databaseModule, Provider<Context> provider) {
        return new DatabaseModule_ProvidesDatabaseFactory(databaseModule, provider);
    }

    public static CoreDatabase providesDatabase(DatabaseModule databaseModule, Context context) {
        CoreDatabase database = databaseModule.providesDatabase(context);
        Preconditions.checkNotNull(database);
        return database;
    }

    @Override
    public CoreDatabase get() {
        return providesDatabase(this.module, (Context) this.contextProvider.get());
    }
}
