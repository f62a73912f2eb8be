package com.jalrerix.video.mvvm.viewholder;

import X6.i_2;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.p_2;

import com.jalrerix.video.core.internal.entity.MediaEntity;

public final class ViewHolderStatusDiffCallback extends p_2<MediaEntity>{

    @SuppressLint("DiffUtilEquals")
    public boolean areContentsTheSame(MediaEntity oldItem, MediaEntity newItem) {
        i_2.f(oldItem, "oldItem");
        i_2.f(newItem, "newItem");
        return oldItem.equals(newItem);
    }

    /**
     * Both checks use equals. Any change to a field that equals compares makes the entry count as
     * a different item, not the same item with new content.
     */
    public boolean areItemsTheSame(MediaEntity oldItem, MediaEntity newItem) {
        i_2.f(oldItem, "oldItem");
        i_2.f(newItem, "newItem");
        return oldItem.equals(newItem);
    }
}
