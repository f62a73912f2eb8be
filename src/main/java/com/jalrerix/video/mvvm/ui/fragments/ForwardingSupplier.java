/*
 * Binds one ImageFragment to a no-argument callback. Kinds 0, 1 and 2 select the copy
 * interstitial, ad manager creation and share interstitial, and any other value selects the open
 * interstitial. invoke returns whatever the chosen method returns.
 */
package com.jalrerix.video.mvvm.ui.fragments;

import kotlin.jvm.functions.Function0;

public final class ForwardingSupplier implements Function0 {
    public final int kind;
    public final ImageFragment fragment;

    public ForwardingSupplier(ImageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ImageFragment.showInterstitialAfterCopy(this.fragment);
            case 1:
                return ImageFragment.createAdManager(this.fragment);
            case 2:
                return ImageFragment.showInterstitialAfterShare(this.fragment);
            default:
                return ImageFragment.showInterstitialAfterOpen(this.fragment);
        }
    }
}
