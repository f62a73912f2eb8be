/*
 * Wraps two static VideoFragment methods on a MediaEntity behind one Kotlin single-argument
 * function, picked by the kind fixed at construction. Kind 0 goes to showMediaFullScreenWithAd and
 * every other value to shareMediaWithAd, and an argument of any other type fails the cast.
 */
package com.jalrerix.video.mvvm.ui.fragments;

import kotlin.jvm.functions.Function1;

import com.jalrerix.video.core.internal.entity.MediaEntity;

/**
 * VideoFragment's item callbacks. Kind 0 opens a MediaEntity; any other kind shares it.
 */
public final class VideoForwardingFunction implements Function1 {
    public final int kind;
    public final VideoFragment fragment;

    public VideoForwardingFunction(VideoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return VideoFragment.showMediaFullScreenWithAd(this.fragment, (MediaEntity) obj);
            default:
                return VideoFragment.shareMediaWithAd(this.fragment, (MediaEntity) obj);
        }
    }
}
