/*
 * Tells the AsyncListDiffer in ViewHolderStatus which media entries changed. Both checks use
 * MediaEntity.equals, so an entry whose equals result changes is treated as one removed item and
 * one new item, not as an updated row.
 */
package com.jalrerix.video.mvvm.viewholder;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.DiffUtil;

import com.jalrerix.video.core.internal.entity.MediaEntity;

public final class ViewHolderStatusDiffCallback extends DiffUtil.ItemCallback<MediaEntity>{

    @SuppressLint("DiffUtilEquals")
    public boolean areContentsTheSame(MediaEntity oldItem, MediaEntity newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem.equals(newItem);
    }

    public boolean areItemsTheSame(MediaEntity oldItem, MediaEntity newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem.equals(newItem);
    }
}
