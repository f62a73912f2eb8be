/*
 * Adapts two ImageFragment callbacks to Kotlin's one-argument function type. The constructor's
 * parameter order alone sets the kind: fragment first gives 0, binding first gives 1. invoke then
 * casts its argument to a MediaEntity for copyMediaWithAd, or to a List for updateStatusList, and
 * passes the stored fragment and binding along.
 */
package com.jalrerix.video.mvvm.ui.fragments;

import kotlin.jvm.functions.Function1;

import com.jalrerix.video.core.internal.entity.MediaEntity;
import com.jalrerix.video.databinding.FragmentImagesBinding;

import java.util.List;

public final class ForwardingBindingFunction implements Function1 {
    public final int kind;
    public final FragmentImagesBinding binding;
    public final ImageFragment fragment;

    public ForwardingBindingFunction(ImageFragment fragment, FragmentImagesBinding binding) {
        this.kind = 0;
        this.fragment = fragment;
        this.binding = binding;
    }

    public ForwardingBindingFunction(FragmentImagesBinding binding, ImageFragment fragment) {
        this.kind = 1;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ImageFragment.copyMediaWithAd(this.fragment, this.binding, (MediaEntity) obj);
            default:
                // Only the constructors set kind, to 0 or 1, so this branch serves kind 1.
                return ImageFragment.updateStatusList(this.binding, this.fragment, (List) obj);
        }
    }
}
