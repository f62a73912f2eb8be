package com.jalrerix.video.mvvm.ui.fragments;

import kotlin.jvm.functions.Function0;

/**
 * VideoFragment's suppliers. Kind 0 shows the interstitial after copy, kind 1 after open and
 * kind 2 builds the ad manager. Any other kind shows the interstitial after share.
 */
public final class VideoForwardingSupplier implements Function0 {
    public final int kind;
    public final VideoFragment fragment;

    public VideoForwardingSupplier(VideoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return VideoFragment.showInterstitialAfterCopy(this.fragment);
            case 1:
                return VideoFragment.showInterstitialAfterOpen(this.fragment);
            case 2:
                return VideoFragment.createAdManager(this.fragment);
            default:
                return VideoFragment.showInterstitialAfterShare(this.fragment);
        }
    }
}
