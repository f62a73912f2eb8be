package com.jalrerix.video.mvvm.viewholder;

import X2.t_2;

import X6.i_2;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalrerix.video.databinding.ViewholderListVideoBinding;

/**
 * Bound to one row's binding. The play icon appears and the container becomes clickable only after
 * a thumbnail arrives.
 */
public final class ThumbnailLoadListener implements n3.e_2 {
    final ViewholderListVideoBinding binding;

    public ThumbnailLoadListener(ViewholderListVideoBinding binding) {
        this.binding = binding;
    }

    @Override
    public boolean onLoadFailed(t_2 exception, Object model, o3.c_2 target, boolean isFirstResource) {
        i_2.f(target, "target");
        this.binding.progressBarLoading.setVisibility(View.GONE);
        // On failure the container stops being clickable and the play icon is hidden, so the row
        // cannot reach the player through either.
        this.binding.container.setClickable(false);
        this.binding.playIv.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, o3.c_2 target, V2.a_2 dataSource, boolean isFirstResource) {
        // The cast holds because ViewHolderVideoItem attaches this listener only to Drawable
        // requests.
        return onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    public boolean onResourceReady(Drawable resource, Object model, o3.c_2 target, V2.a_2 dataSource, boolean isFirstResource) {
        i_2.f(resource, "resource");
        i_2.f(model, "model");
        i_2.f(dataSource, "dataSource");
        this.binding.playIv.setVisibility(View.VISIBLE);
        this.binding.container.setClickable(true);
        this.binding.progressBarLoading.setVisibility(View.GONE);
        return false;
    }
}
