package com.jalrerix.video.mvvm.viewholder;

import W6.l_2;
import W6.q_2;
import W6.s;

import X6.i_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.C_2;
import androidx.fragment.app.H_2;
import androidx.fragment.app.Z_2;
import androidx.lifecycle.v_2;
import androidx.recyclerview.widget.O_2;
import androidx.recyclerview.widget.o0_2;

import com.bumptech.glide.k_2;
import com.jalrerix.video.ResourceIds;
import com.jalrerix.video.common.util.StorageUtil;
import com.jalrerix.video.core.internal.entity.VideoEntity;
import com.jalrerix.video.databinding.ViewholderListVideoBinding;

import i.t_2;

import java.util.List;

/**
 * Adapter over a caller-supplied list. getItemCount and onBindViewHolder read that list directly,
 * so later changes to it appear only when rows are bound again.
 */
public final class ViewHolderVideoItem extends O_2<ViewHolderVideoItem.MyViewHolder> {

    private List<VideoEntity> arrayList;
    private final l_2 onVideoClicked;
    private s onClickBtnAction;
    private q_2 onClickBtnLike;

    public final class MyViewHolder extends o0_2 {
        private final ViewholderListVideoBinding binding;

        public MyViewHolder(ViewholderListVideoBinding binding) {
            super(binding.getRoot());
            i_2.f(binding, "binding");
            this.binding = binding;
        }

        public final ViewholderListVideoBinding getBinding() {
            return this.binding;
        }
    }

    public ViewHolderVideoItem(List<VideoEntity> arrayList, l_2 onVideoClicked) {
        super();
        i_2.f(arrayList, "arrayList");
        i_2.f(onVideoClicked, "onVideoClicked");
        this.arrayList = arrayList;
        this.onVideoClicked = onVideoClicked;
    }

    @Override
    public int getItemCount() {
        return this.arrayList.size();
    }

    public final void onClickBtnAction(s onClickBtnAction) {
        i_2.f(onClickBtnAction, "onClickBtnAction");
        this.onClickBtnAction = onClickBtnAction;
    }

    public final void onClickBtnLike(q_2 onClickBtnLike) {
        i_2.f(onClickBtnLike, "onClickBtnLike");
        this.onClickBtnLike = onClickBtnLike;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        i_2.f(parent, "parent");
        ViewholderListVideoBinding binding = ViewholderListVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        i_2.e(binding, "inflate(...)");
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        i_2.f(holder, "holder");
        VideoEntity entity = this.arrayList.get(position);
        ViewholderListVideoBinding binding = holder.getBinding();

        // Expected local path: the app directory, a slash, the category, an underscore, then the
        // part of the media url returned by k0. fileExist depends on this exact naming.
        String GET_FILENAME_FROM = StorageUtil.INSTANCE.getAPP_DIR() + "/" + entity.getCategory() + "_" + e7.e_2.k0(entity.getMedia_url(), "/", entity.getMedia_url());
        StorageUtil storageUtil = StorageUtil.INSTANCE;
        boolean fileExist = storageUtil.isFileExist(GET_FILENAME_FROM);

        // Visibility is set in both branches because holders are recycled.
        if (fileExist) {
            binding.BtnDownload.setVisibility(View.GONE);
        } else {
            binding.BtnDownload.setVisibility(View.VISIBLE);
        }

        // Both icons are set explicitly so a recycled holder never keeps another row's like state.
        if (entity.isLiked()) {
            binding.BtnLike.setImageResource(ResourceIds.drawable.icon_favorite);
        } else {
            binding.BtnLike.setImageResource(ResourceIds.drawable.baseline_favorite_border_24);
        }

        // Picks the request manager scoped to the fragment or activity that hosts the thumbnail view
        View thumbnailView = binding.thumbnailIv;
        Context context = thumbnailView.getContext();
        r3.f_2.c(context,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        k3.l_2 retriever = com.bumptech.glide.b_2.a(context).H;
        com.bumptech.glide.m_2 requestManager;
        // Off the main thread no view or fragment lifecycle is used, and the request is tied to
        // the application context.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            requestManager = retriever.c(thumbnailView.getContext().getApplicationContext());
        } else {
            r3.f_2.c(thumbnailView.getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = k3.l_2.a(thumbnailView.getContext());
            // With no hosting activity, or with an activity that is not an H_2, the application
            // context is used as well.
            if (activity == null) {
                requestManager = retriever.c(thumbnailView.getContext().getApplicationContext());
            } else if (activity instanceof H_2) {
                H_2 fragmentActivity = (H_2) activity;
                w.e_2 viewToFragment = retriever.E;
                // The view-to-fragment map is cleared before it is filled and again after the
                // search, so it keeps no views between binds.
                viewToFragment.clear();
                k3.l_2.b((List) fragmentActivity.getSupportFragmentManager().c.g(), viewToFragment);
                View content = fragmentActivity.findViewById(android.R.id.content);
                C_2 fragment = null;
                // Walks up from the thumbnail toward the content view. It stops at the first view
                // mapped to a fragment, or where the parent is no longer a View. fragment stays
                // null if nothing matched.
                for (; !thumbnailView.equals(content); thumbnailView = (View) thumbnailView.getParent()) {
                    fragment = (C_2) viewToFragment.get(thumbnailView);
                    if (fragment != null || !(thumbnailView.getParent() instanceof View)) {
                        break;
                    }
                }
                viewToFragment.clear();
                if (fragment != null) {
                    r3.f_2.c(fragment.getContext(),
                            "You cannot start a load on a fragment before it is attached or after it is destroyed");
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        requestManager = retriever.c(fragment.getContext().getApplicationContext());
                    } else {
                        // A fragment owns the view, so the request manager is built from its
                        // context, lifecycle, child fragment manager and current visibility, and
                        // loads follow that fragment.
                        if (fragment.getActivity() != null) {
                            retriever.F.a(fragment.getActivity());
                        }
                        Z_2 childFragmentManager = fragment.getChildFragmentManager();
                        Context fragmentContext = fragment.getContext();
                        com.bumptech.glide.b_2 glide = com.bumptech.glide.b_2.a(fragmentContext.getApplicationContext());
                        v_2 lifecycle = fragment.getLifecycle();
                        boolean visible = fragment.isVisible();
                        requestManager = retriever.G.r(fragmentContext, glide, lifecycle, childFragmentManager, visible);
                    }
                } else {
                    // No fragment owns the view, so the activity's request manager is used.
                    requestManager = retriever.d(fragmentActivity);
                }
            } else {
                requestManager = retriever.c(thumbnailView.getContext().getApplicationContext());
            }
        }

        g3.b_2 transitionOptions = new g3.b_2();
        transitionOptions.D = new t_2(9);
        // The attached listener shows the play icon and makes the container clickable only once
        // this load ends.
        new k_2<Drawable>(requestManager.D, requestManager, Drawable.class, requestManager.E)
                .H(entity.getThumb_url())
                .i()
                .s(c3.a_2.b, 10000)
                .n(800, 800)
                .f(X2.k_2.b)
                .u()
                .g(ResourceIds.drawable.ic_no_data)
                .I(transitionOptions)
                .G(new ThumbnailLoadListener(binding))
                .E(binding.thumbnailIv);

        binding.BtnLike.setOnClickListener(view -> onLikeClick(this, entity, binding, view));

        // fileExist is fixed at bind time, and every action receives that value until the row is
        // bound again. The buttons pass codes 0 to 3 in the order Download, Share, Whats, Face.
        binding.BtnDownload.setOnClickListener(view -> onActionClick0(this, binding, entity, fileExist, view));
        binding.BtnShare.setOnClickListener(view -> onActionClick1(this, binding, entity, fileExist, view));
        binding.BtnWhats.setOnClickListener(view -> onActionClick2(this, binding, entity, fileExist, view));
        binding.BtnFace.setOnClickListener(view -> onActionClick3(this, binding, entity, fileExist, view));

        // position is the index at bind time and is passed to onVideoClicked unchanged.
        binding.playIv.setOnClickListener(view -> onPlayClick(this, position, view));
        binding.container.setOnClickListener(view -> onItemClick(this, position, view));
    }

    private static final void onLikeClick(ViewHolderVideoItem adapter, VideoEntity entity, ViewholderListVideoBinding binding, View view) {
        i_2.f(adapter, "this$0");
        i_2.f(entity, "$this_with");
        i_2.f(binding, "$this_apply");
        q_2 onClickBtnLike = adapter.onClickBtnLike;
        if (onClickBtnLike != null) {
            // The like callback runs first. The icon and the entity's liked flag then flip
            // locally, whether or not a callback is set.
            onClickBtnLike.invoke(entity.getId(), entity.getName(), entity.getCategory());
        }
        binding.BtnLike.startAnimation(AnimationUtils.loadAnimation(binding.getRoot().getContext(), ResourceIds.anim.icon_animation));
        boolean isLiked = entity.isLiked();
        if (isLiked) {
            binding.BtnLike.setImageResource(ResourceIds.drawable.baseline_favorite_border_24);
            entity.setLiked(false);
        } else {
            if (isLiked) {
                throw new B4.b_2(0);
            }
            binding.BtnLike.setImageResource(ResourceIds.drawable.icon_favorite);
            entity.setLiked(true);
        }
    }


    /**
     * The four action handlers differ only in the code they pass: 0 here, 1 for share, 2 for
     * BtnWhats, 3 for BtnFace.
     */
    private static final void onActionClick0(ViewHolderVideoItem adapter, ViewholderListVideoBinding binding, VideoEntity entity, boolean fileExist, View view) {
        i_2.f(adapter, "this$0");
        i_2.f(binding, "$this_apply");
        i_2.f(entity, "$this_with");
        s onClickBtnAction = adapter.onClickBtnAction;
        if (onClickBtnAction != null) {
            Context context = binding.getRoot().getContext();
            i_2.e(context, "getContext(...)");
            onClickBtnAction.c(context, entity.getMedia_url(), entity.getCategory(), 0, fileExist);
        }
    }

    private static final void onActionClick1(ViewHolderVideoItem adapter, ViewholderListVideoBinding binding, VideoEntity entity, boolean fileExist, View view) {
        i_2.f(adapter, "this$0");
        i_2.f(binding, "$this_apply");
        i_2.f(entity, "$this_with");
        s onClickBtnAction = adapter.onClickBtnAction;
        if (onClickBtnAction != null) {
            Context context = binding.getRoot().getContext();
            i_2.e(context, "getContext(...)");
            onClickBtnAction.c(context, entity.getMedia_url(), entity.getCategory(), 1, fileExist);
        }
    }

    private static final void onActionClick2(ViewHolderVideoItem adapter, ViewholderListVideoBinding binding, VideoEntity entity, boolean fileExist, View view) {
        i_2.f(adapter, "this$0");
        i_2.f(binding, "$this_apply");
        i_2.f(entity, "$this_with");
        s onClickBtnAction = adapter.onClickBtnAction;
        if (onClickBtnAction != null) {
            Context context = binding.getRoot().getContext();
            i_2.e(context, "getContext(...)");
            onClickBtnAction.c(context, entity.getMedia_url(), entity.getCategory(), 2, fileExist);
        }
    }

    private static final void onActionClick3(ViewHolderVideoItem adapter, ViewholderListVideoBinding binding, VideoEntity entity, boolean fileExist, View view) {
        i_2.f(adapter, "this$0");
        i_2.f(binding, "$this_apply");
        i_2.f(entity, "$this_with");
        s onClickBtnAction = adapter.onClickBtnAction;
        if (onClickBtnAction != null) {
            Context context = binding.getRoot().getContext();
            i_2.e(context, "getContext(...)");
            onClickBtnAction.c(context, entity.getMedia_url(), entity.getCategory(), 3, fileExist);
        }
    }

    private static final void onPlayClick(ViewHolderVideoItem adapter, int position, View view) {
        i_2.f(adapter, "this$0");
        adapter.onVideoClicked.a(position);
    }

    private static final void onItemClick(ViewHolderVideoItem adapter, int position, View view) {
        i_2.f(adapter, "this$0");
        adapter.onVideoClicked.a(position);
    }

}
