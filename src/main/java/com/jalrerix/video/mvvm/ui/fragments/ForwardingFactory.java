/*
 * Produces a view holder on request, picked by kind: 0 asks ImageFragment, 1 asks
 * SavedFilesFragment, and any other value asks VideoFragment.
 */
package com.jalrerix.video.mvvm.ui.fragments;

import kotlin.jvm.functions.Function0;

public final class ForwardingFactory implements Function0 {
    public final int kind;

    public ForwardingFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ImageFragment.createViewHolderStatus();
            case 1:
                return SavedFilesFragment.createViewHolder();
            default:
                return VideoFragment.createViewHolderStatus();
        }
    }
}
