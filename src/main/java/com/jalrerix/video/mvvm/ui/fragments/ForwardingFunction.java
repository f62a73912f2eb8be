/*
 * Routes one-argument callbacks to an untyped target chosen by kind. Kinds 0 and 1 cast the target
 * to ImageFragment and open or share the given MediaEntity. Any other kind casts it to
 * AppUpdateHandler and passes an AppUpdateInfo.
 */
package com.jalrerix.video.mvvm.ui.fragments;

import kotlin.jvm.functions.Function1;

import com.jalrerix.video.application.AppUpdateHandler;
import com.jalrerix.video.core.internal.entity.MediaEntity;

import com.google.android.play.core.appupdate.AppUpdateInfo;

public final class ForwardingFunction implements Function1 {
    public final int kind;
    /**
     * The target's real type must match kind, or invoke throws ClassCastException.
     */
    public final Object target;

    public ForwardingFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ImageFragment.showMediaFullScreenWithAd((ImageFragment) this.target, (MediaEntity) obj);
            case 1:
                return ImageFragment.shareMediaWithAd((ImageFragment) this.target, (MediaEntity) obj);
            default:
                return AppUpdateHandler.onUpdateInfo((AppUpdateHandler) this.target, (AppUpdateInfo) obj);
        }
    }
}
