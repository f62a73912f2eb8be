/*
 * Declares an AppGlideModule subclass whose applyOptions override receives Glide's context and
 * builder, checking each against null with Kotlin's parameter checks.
 */
package com.jalrerix.video.application;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.module.AppGlideModule;

public final class YourAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(builder, "builder");
        throw null;
    }
}
