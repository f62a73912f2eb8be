/*
 * Drives a video row's loading state from the result of Glide's thumbnail request for that row.
 * Glide calls one of the two callbacks when the request ends. On failure the spinner and play icon
 * are hidden and the row stops taking clicks. On success the play icon shows, the row becomes
 * clickable and the spinner is hidden. Both return false, so Glide still puts the image or its
 * error drawable into the target itself.
 */
package com.jalrerix.video.mvvm.viewholder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalrerix.video.databinding.ViewholderListVideoBinding;

public final class ThumbnailLoadListener implements RequestListener {
    /**
     * Row views to update; a new listener is built on each bind, so it acts on the row that
     * started the request.
     */
    final ViewholderListVideoBinding binding;

    public ThumbnailLoadListener(ViewholderListVideoBinding binding) {
        this.binding = binding;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        // Only the target must be non-null here; exception and model are not checked.
        Intrinsics.checkNotNullParameter(target, "target");
        this.binding.progressBarLoading.setVisibility(View.GONE);
        this.binding.container.setClickable(false);
        this.binding.playIv.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Casts to Drawable and delegates; a resource that is not a Drawable throws
        // ClassCastException.
        return onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Each of these throws if its argument is null, before any view is touched.
        Intrinsics.checkNotNullParameter(resource, "resource");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.binding.playIv.setVisibility(View.VISIBLE);
        this.binding.container.setClickable(true);
        this.binding.progressBarLoading.setVisibility(View.GONE);
        return false;
    }
}
