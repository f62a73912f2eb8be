/*
 * Adapts two static VideoFragment methods that take the fragment and a view binding into one
 * Kotlin single-argument function, chosen by the kind fixed at construction. invoke casts its
 * argument to List for kind 0 and to MediaEntity otherwise, so a caller passing the other type
 * gets a ClassCastException.
 */
package com.jalrerix.video.mvvm.ui.fragments;

import kotlin.jvm.functions.Function1;

import com.jalrerix.video.core.internal.entity.MediaEntity;
import com.jalrerix.video.databinding.FragmentVideosBinding;

import java.util.List;

/**
 * Kind 0 passes a List to VideoFragment.updateStatusList; any other kind copies a MediaEntity.
 */
public final class VideoForwardingBindingFunction implements Function1 {
    public final int kind;
    /**
     * Both the fragment and the binding are handed unchanged to the static method on every call.
     */
    public final VideoFragment fragment;
    public final FragmentVideosBinding binding;

    public VideoForwardingBindingFunction(VideoFragment fragment, FragmentVideosBinding binding, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 is told apart; every other value, negative ones included, takes the MediaEntity
        // branch.
        switch (this.kind) {
            case 0:
                return VideoFragment.updateStatusList(this.fragment, this.binding, (List) obj);
            default:
                return VideoFragment.copyMediaWithAd(this.fragment, this.binding, (MediaEntity) obj);
        }
    }
}
