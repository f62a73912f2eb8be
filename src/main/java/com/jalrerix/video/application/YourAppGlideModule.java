package com.jalrerix.video.application;

import intrinsics.Intrinsics;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import glidemodule.BaseGlideModule;

/**
 * Glide module for the app; applyOptions first requires a non-null context and builder.
 */
public final class YourAppGlideModule extends BaseGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(builder, "builder");
        throw null;
    }
}
