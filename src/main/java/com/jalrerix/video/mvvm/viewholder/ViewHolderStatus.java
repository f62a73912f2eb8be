/*
 * Shows saved status media in a RecyclerView, each row with a thumbnail and buttons to save, share
 * and open. The list lives in an AsyncListDiffer, so callers submit new lists through getDiffer,
 * and rows change after the diff against ViewHolderStatusDiffCallback has run. Click actions are
 * functions set through the three onClickitem setters, and a button whose callback is unset does
 * nothing but its own view changes. Binding picks the thumbnail source by the entity's API 30
 * flag, and the save button marks the entity downloaded in place.
 */
package com.jalrerix.video.mvvm.viewholder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalrerix.video.R;
import com.jalrerix.video.common.util.StorageUtil;
import com.jalrerix.video.core.internal.entity.MediaEntity;
import com.jalrerix.video.databinding.WhatsappItemsLayoutBinding;

public final class ViewHolderStatus extends RecyclerView.Adapter<ViewHolderStatus.MyViewHolder> {

    /**
     * Holds the rows. getItemCount and onBindViewHolder both read its current list, so new data
     * shows only after it is submitted here.
     */
    private final AsyncListDiffer<MediaEntity> differ;
    /**
     * Initialized at its declaration, which runs before the constructor body, so the differ built
     * there gets a ready callback.
     */
    private final ViewHolderStatusDiffCallback differCallback = new ViewHolderStatusDiffCallback();
    /**
     * Each callback stays null until its setter runs; the click handlers skip a null callback.
     */
    private Function1<MediaEntity, Unit> onClickitemSave;
    private Function1<MediaEntity, Unit> onClickitemShare;
    private Function1<MediaEntity, Unit> onClickitemOpen;

    public ViewHolderStatus() {
        this.differ = new AsyncListDiffer<>(this, this.differCallback);
    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        private final WhatsappItemsLayoutBinding binding;

        public MyViewHolder(WhatsappItemsLayoutBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final WhatsappItemsLayoutBinding getBinding() {
            return this.binding;
        }
    }

    public final AsyncListDiffer<MediaEntity> getDiffer() {
        return this.differ;
    }

    @Override
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    /**
     * Replaces any earlier callback. Rows that are already bound read the field when clicked, so
     * they use the new one without a re-bind.
     */
    public final void onClickitemSave(Function1<MediaEntity, Unit> onClickitemSave) {
        Intrinsics.checkNotNullParameter(onClickitemSave, "onClickitemSave");
        this.onClickitemSave = onClickitemSave;
    }

    public final void onClickitemShare(Function1<MediaEntity, Unit> onClickitemShare) {
        Intrinsics.checkNotNullParameter(onClickitemShare, "onClickitemShare");
        this.onClickitemShare = onClickitemShare;
    }

    public final void onClickitemOpen(Function1<MediaEntity, Unit> onClickitemOpen) {
        Intrinsics.checkNotNullParameter(onClickitemOpen, "onClickitemOpen");
        this.onClickitemOpen = onClickitemOpen;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Not attached to the parent here, because RecyclerView attaches the row itself.
        WhatsappItemsLayoutBinding binding = WhatsappItemsLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The position indexes the differ's current list as it is at bind time.
        final MediaEntity entity = this.differ.getCurrentList().get(position);
        WhatsappItemsLayoutBinding binding = holder.getBinding();
        // The icon is set in both branches because a recycled holder keeps the image from its
        // previous row.
        if (entity.isDownloaded()) {
            binding.BtnDownload.setImageResource(R.drawable.ic_downloaded);
        } else {
            binding.BtnDownload.setImageResource(R.drawable.ic_download);
        }

        // API 30 entities are read through their DocumentFile Uri, and checkNotNull throws if
        // there is none. Other entities load from getFile.
        if (entity.isApi30()) {
            RequestManager requestManager = Glide.with(binding.getRoot().getContext());
            DocumentFile documentFile = entity.getDocumentFile();
            Intrinsics.checkNotNull(documentFile);
            // Decodes at 1000 by 1000, cropped to fill, with no fade. It shows ic_no_data if the
            // load fails.
            requestManager
                    .load(documentFile.getUri())
                    .centerCrop()
                    .override(1000, 1000)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .error(R.drawable.ic_no_data)
                    .into(binding.thumbnailIv);
        } else {
            RequestManager requestManager = Glide.with(binding.getRoot().getContext());
            requestManager
                    .load(entity.getFile())
                    .centerCrop()
                    .override(1000, 1000)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .error(R.drawable.ic_no_data)
                    .into(binding.thumbnailIv);
        }

        // Listeners are set again on each bind so they capture this row's entity and binding.
        binding.BtnDownload.setOnClickListener(view -> onDownloadClick(entity, this, binding, view));

        binding.BtnShare.setOnClickListener(view -> onShareClick(this, entity, view));

        binding.thumbnailIv.setOnClickListener(view -> onThumbnailClick(this, entity, view));
        binding.imagePlayButton.setOnClickListener(view -> onOpenClick(this, entity, view));
    }

    /**
     * Acts only when StorageUtil finds no saved status under this title; otherwise the click does
     * nothing. A null title throws. The entity is flagged downloaded and its icon switched even
     * when no save callback is set, so a later bind also shows the downloaded icon.
     */
    private static final void onDownloadClick(MediaEntity entity, ViewHolderStatus adapter, WhatsappItemsLayoutBinding binding, View view) {
        String title = entity.getTitle();
        Intrinsics.checkNotNull(title);
        if (!StorageUtil.INSTANCE.isStatusExist(title)) {
            Function1<MediaEntity, Unit> onClickitemSave = adapter.onClickitemSave;
            if (onClickitemSave != null) {
                onClickitemSave.invoke(entity);
            }
            entity.setDownloaded(true);
            binding.BtnDownload.setImageResource(R.drawable.ic_downloaded);
        }
    }

    /**
     * Passes the tapped entity to the share callback, if one is set.
     */
    private static final void onShareClick(ViewHolderStatus adapter, MediaEntity mediaEntity, View view) {
        Function1<MediaEntity, Unit> onClickitemShare = adapter.onClickitemShare;
        if (onClickitemShare != null) {
            Intrinsics.checkNotNull(mediaEntity);
            onClickitemShare.invoke(mediaEntity);
        }
    }

    /**
     * Play button path; the thumbnail handler below calls the same open callback.
     */
    private static final void onOpenClick(ViewHolderStatus adapter, MediaEntity mediaEntity, View view) {
        Function1<MediaEntity, Unit> onClickitemOpen = adapter.onClickitemOpen;
        if (onClickitemOpen != null) {
            Intrinsics.checkNotNull(mediaEntity);
            onClickitemOpen.invoke(mediaEntity);
        }
    }

    /**
     * Tapping the thumbnail opens the entity the same way as the play button.
     */
    private static final void onThumbnailClick(ViewHolderStatus adapter, MediaEntity mediaEntity, View view) {
        Function1<MediaEntity, Unit> onClickitemOpen = adapter.onClickitemOpen;
        if (onClickitemOpen != null) {
            Intrinsics.checkNotNull(mediaEntity);
            onClickitemOpen.invoke(mediaEntity);
        }
    }
}
