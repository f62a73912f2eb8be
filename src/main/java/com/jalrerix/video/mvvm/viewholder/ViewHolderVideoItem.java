/*
 * Binds a list of videos into rows with a thumbnail, like, download and share buttons, and a play
 * area. Each bind checks whether the video's file already exists locally, sets the like icon from
 * the entity's flag, and loads the thumbnail with a ThumbnailLoadListener that enables the row
 * once the image is ready. Clicks go to callbacks. The like callback gets id, name and category.
 * The action callback gets context, media url, category, an action code from 0 to 3 and the
 * file-exists flag. Play and row clicks pass the bound position to onVideoClicked.
 */
package com.jalrerix.video.mvvm.viewholder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalrerix.video.R;
import com.jalrerix.video.common.util.StorageUtil;
import com.jalrerix.video.core.internal.entity.VideoEntity;
import com.jalrerix.video.databinding.ViewholderListVideoBinding;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public final class ViewHolderVideoItem extends RecyclerView.Adapter<ViewHolderVideoItem.MyViewHolder> {

    /**
     * Held by reference, not copied; callers who change it must notify the adapter themselves.
     */
    private List<VideoEntity> arrayList;
    /**
     * Required at construction and called directly, without a null check.
     */
    private final Function1<Integer, Unit> onVideoClicked;
    /**
     * Optional and null until set. It receives action code 0 for download, 1 for share, 2 for the
     * WhatsApp button and 3 for the Facebook button.
     */
    private Function5<Context, String, String, Integer, Boolean, Unit> onClickBtnAction;
    /**
     * Optional like callback; it gets id, name and category.
     */
    private Function3<Integer, String, String, Unit> onClickBtnLike;

    public final class MyViewHolder extends RecyclerView.ViewHolder {
        private final ViewholderListVideoBinding binding;

        public MyViewHolder(ViewholderListVideoBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final ViewholderListVideoBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Both arguments are checked and throw if null; the list is kept as given.
     */
    public ViewHolderVideoItem(List<VideoEntity> arrayList, Function1<Integer, Unit> onVideoClicked) {
        super();
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        Intrinsics.checkNotNullParameter(onVideoClicked, "onVideoClicked");
        this.arrayList = arrayList;
        this.onVideoClicked = onVideoClicked;
    }

    @Override
    public int getItemCount() {
        return this.arrayList.size();
    }

    public final void onClickBtnAction(Function5<Context, String, String, Integer, Boolean, Unit> onClickBtnAction) {
        Intrinsics.checkNotNullParameter(onClickBtnAction, "onClickBtnAction");
        this.onClickBtnAction = onClickBtnAction;
    }

    public final void onClickBtnLike(Function3<Integer, String, String, Unit> onClickBtnLike) {
        Intrinsics.checkNotNullParameter(onClickBtnLike, "onClickBtnLike");
        this.onClickBtnLike = onClickBtnLike;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ViewholderListVideoBinding binding = ViewholderListVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Throws if position is outside arrayList, so the list must not shrink without notifying
        // the adapter.
        VideoEntity entity = this.arrayList.get(position);
        ViewholderListVideoBinding binding = holder.getBinding();

        // Expected local path: the app directory, a slash, the category, an underscore, then the
        // part of the media url returned by substringAfterLast. fileExist depends on this exact naming.
        String filePath = StorageUtil.INSTANCE.getAPP_DIR() + "/" + entity.getCategory() + "_" + StringsKt.substringAfterLast(entity.getMedia_url(), "/", entity.getMedia_url());
        StorageUtil storageUtil = StorageUtil.INSTANCE;
        // Computed once per bind and captured by the button lambdas below. A file saved later is
        // reflected in this flag only when the row is bound again.
        boolean fileExist = storageUtil.isFileExist(filePath);

        // The download button is hidden when the local file already exists.
        if (fileExist) {
            binding.BtnDownload.setVisibility(View.GONE);
        } else {
            binding.BtnDownload.setVisibility(View.VISIBLE);
        }

        // Both branches set the icon because recycled holders keep the previous row's image.
        if (entity.isLiked()) {
            binding.BtnLike.setImageResource(R.drawable.icon_favorite);
        } else {
            binding.BtnLike.setImageResource(R.drawable.baseline_favorite_border_24);
        }

        // Picks the request manager scoped to the fragment or activity that hosts the thumbnail view
        View thumbnailView = binding.thumbnailIv;
        RequestManager requestManager = Glide.with(thumbnailView);

        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();
        // Times out after 10000 ms, decodes at 800 by 800 and shows ic_no_data on failure. The
        // listener then updates the spinner, play icon and clickability from the result.
        requestManager
                .load(entity.getThumb_url())
                .centerCrop()
                .timeout(10000)
                .override(800, 800)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .dontAnimate()
                .error(R.drawable.ic_no_data)
                .transition(transitionOptions)
                .listener(new ThumbnailLoadListener(binding))
                .into(binding.thumbnailIv);

        // Each listener is set again on every bind so it captures this row's entity, binding and
        // file flag.
        binding.BtnLike.setOnClickListener(view -> onLikeClick(this, entity, binding, view));

        binding.BtnDownload.setOnClickListener(view -> onDownloadClick(this, binding, entity, fileExist, view));
        binding.BtnShare.setOnClickListener(view -> onShareClick(this, binding, entity, fileExist, view));
        binding.BtnWhats.setOnClickListener(view -> onWhatsAppShareClick(this, binding, entity, fileExist, view));
        binding.BtnFace.setOnClickListener(view -> onFacebookShareClick(this, binding, entity, fileExist, view));

        // Play and row clicks both pass the position captured at this bind, meaning the row's
        // index in arrayList at bind time.
        binding.playIv.setOnClickListener(view -> onPlayClick(this, position, view));
        binding.container.setOnClickListener(view -> onItemClick(this, position, view));
    }

    /**
     * The like callback fires first, then the entity's flag and icon are flipped locally, even
     * when no callback is set. For example, a liked entity calls the callback, shows the outline
     * icon and ends with isLiked false.
     */
    private static final void onLikeClick(ViewHolderVideoItem adapter, VideoEntity entity, ViewholderListVideoBinding binding, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(entity, "entity");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Function3<Integer, String, String, Unit> onClickBtnLike = adapter.onClickBtnLike;
        if (onClickBtnLike != null) {
            onClickBtnLike.invoke(entity.getId(), entity.getName(), entity.getCategory());
        }
        binding.BtnLike.startAnimation(AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.icon_animation));
        boolean isLiked = entity.isLiked();
        if (isLiked) {
            binding.BtnLike.setImageResource(R.drawable.baseline_favorite_border_24);
            entity.setLiked(false);
        } else {
            binding.BtnLike.setImageResource(R.drawable.icon_favorite);
            entity.setLiked(true);
        }
    }


    /**
     * Sends action code 0 with the fileExist value from the last bind.
     */
    private static final void onDownloadClick(ViewHolderVideoItem adapter, ViewholderListVideoBinding binding, VideoEntity entity, boolean fileExist, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(entity, "entity");
        Function5<Context, String, String, Integer, Boolean, Unit> onClickBtnAction = adapter.onClickBtnAction;
        if (onClickBtnAction != null) {
            Context context = binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            onClickBtnAction.invoke(context, entity.getMedia_url(), entity.getCategory(), 0, fileExist);
        }
    }

    /**
     * Same as download, but with action code 1.
     */
    private static final void onShareClick(ViewHolderVideoItem adapter, ViewholderListVideoBinding binding, VideoEntity entity, boolean fileExist, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(entity, "entity");
        Function5<Context, String, String, Integer, Boolean, Unit> onClickBtnAction = adapter.onClickBtnAction;
        if (onClickBtnAction != null) {
            Context context = binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            onClickBtnAction.invoke(context, entity.getMedia_url(), entity.getCategory(), 1, fileExist);
        }
    }

    /**
     * Same call with action code 2.
     */
    private static final void onWhatsAppShareClick(ViewHolderVideoItem adapter, ViewholderListVideoBinding binding, VideoEntity entity, boolean fileExist, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(entity, "entity");
        Function5<Context, String, String, Integer, Boolean, Unit> onClickBtnAction = adapter.onClickBtnAction;
        if (onClickBtnAction != null) {
            Context context = binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            onClickBtnAction.invoke(context, entity.getMedia_url(), entity.getCategory(), 2, fileExist);
        }
    }

    /**
     * Same call with action code 3.
     */
    private static final void onFacebookShareClick(ViewHolderVideoItem adapter, ViewholderListVideoBinding binding, VideoEntity entity, boolean fileExist, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(entity, "entity");
        Function5<Context, String, String, Integer, Boolean, Unit> onClickBtnAction = adapter.onClickBtnAction;
        if (onClickBtnAction != null) {
            Context context = binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            onClickBtnAction.invoke(context, entity.getMedia_url(), entity.getCategory(), 3, fileExist);
        }
    }

    /**
     * Reports the row's bound position to the required video callback.
     */
    private static final void onPlayClick(ViewHolderVideoItem adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.onVideoClicked.invoke(position);
    }

    /**
     * A tap anywhere on the row container reports the same position as the play button.
     */
    private static final void onItemClick(ViewHolderVideoItem adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.onVideoClicked.invoke(position);
    }

}
