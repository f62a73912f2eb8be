package com.jalrerix.video.mvvm.viewholder;

import W6.l_2;

import X2.k_2;

import X6.i_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.O_2;
import androidx.recyclerview.widget.o0_2;

import com.bumptech.glide.m_2;
import com.jalrerix.video.ResourceIds;
import com.jalrerix.video.common.util.StorageUtil;
import com.jalrerix.video.core.internal.entity.MediaEntity;
import com.jalrerix.video.databinding.WhatsappItemsLayoutBinding;

/**
 * Adapter for status entries. Its items live in the differ, not in a field here, so the shown list
 * is changed through getDiffer.
 */
public final class ViewHolderStatus extends O_2<ViewHolderStatus.MyViewHolder> {

    private final androidx.recyclerview.widget.e_2 differ;
    private final ViewHolderStatusDiffCallback differCallback = new ViewHolderStatusDiffCallback();
    private l_2 onClickitemSave;
    private l_2 onClickitemShare;
    private l_2 onClickitemOpen;

    public ViewHolderStatus() {
        // Field initializers run before this body, so differCallback is already set when it is
        // handed to the differ.
        this.differ = new androidx.recyclerview.widget.e_2(this, this.differCallback);
    }

    public static final class MyViewHolder extends o0_2 {
        private final WhatsappItemsLayoutBinding binding;

        public MyViewHolder(WhatsappItemsLayoutBinding binding) {
            super(binding.getRoot());
            i_2.f(binding, "binding");
            this.binding = binding;
        }

        public final WhatsappItemsLayoutBinding getBinding() {
            return this.binding;
        }
    }

    public final androidx.recyclerview.widget.e_2 getDiffer() {
        return this.differ;
    }

    @Override
    public int getItemCount() {
        // This is the same list that onBindViewHolder indexes, so the count and the positions come
        // from one source.
        return this.differ.f.size();
    }

    public final void onClickitemSave(l_2 onClickitemSave) {
        i_2.f(onClickitemSave, "onClickitemSave");
        this.onClickitemSave = onClickitemSave;
    }

    public final void onClickitemShare(l_2 onClickitemShare) {
        i_2.f(onClickitemShare, "onClickitemShare");
        this.onClickitemShare = onClickitemShare;
    }

    public final void onClickitemOpen(l_2 onClickitemOpen) {
        i_2.f(onClickitemOpen, "onClickitemOpen");
        this.onClickitemOpen = onClickitemOpen;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        i_2.f(parent, "parent");
        WhatsappItemsLayoutBinding binding = WhatsappItemsLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        i_2.e(binding, "inflate(...)");
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        i_2.f(holder, "holder");
        final MediaEntity entity = (MediaEntity) this.differ.f.get(position);
        WhatsappItemsLayoutBinding binding = holder.getBinding();
        // Both branches set the icon because holders are recycled; dropping one would leave the
        // previous row's icon in place.
        if (entity.isDownloaded()) {
            binding.BtnDownload.setImageResource(ResourceIds.drawable.ic_downloaded);
        } else {
            binding.BtnDownload.setImageResource(ResourceIds.drawable.ic_download);
        }

        // API-30 entries are read through their document file and must carry one. Other entries
        // load from a plain file. Otherwise both requests are built the same way.
        if (entity.isApi30()) {
            m_2 requestManager = com.bumptech.glide.b_2.d(binding.getRoot().getContext());
            androidx.documentfile.provider.a_2 documentFile = entity.getDocumentFile();
            i_2.c(documentFile);
            requestManager
                    .m(((androidx.documentfile.provider.b_2) documentFile).b)
                    .i()
                    .n(1000, 1000)
                    .f(k_2.b)
                    .u()
                    .g(ResourceIds.drawable.ic_no_data)
                    .E(binding.thumbnailIv);
        } else {
            m_2 requestManager = com.bumptech.glide.b_2.d(binding.getRoot().getContext());
            new com.bumptech.glide.k_2<android.graphics.drawable.Drawable>(requestManager.D, requestManager,
                    android.graphics.drawable.Drawable.class, requestManager.E)
                    .H(entity.getFile())
                    .i()
                    .n(1000, 1000)
                    .f(k_2.b)
                    .u()
                    .g(ResourceIds.drawable.ic_no_data)
                    .E(binding.thumbnailIv);
        }

        // Listeners are reattached on every bind so each one captures the entity of the row now
        // shown.
        binding.BtnDownload.setOnClickListener(view -> onDownloadClick(entity, this, binding, view));

        binding.BtnShare.setOnClickListener(view -> onShareClick(this, entity, view));

        // The thumbnail and the play button both go to the open callback.
        binding.thumbnailIv.setOnClickListener(view -> onThumbnailClick(this, entity, view));
        binding.imagePlayButton.setOnClickListener(view -> onOpenClick(this, entity, view));
    }

    private static final void onDownloadClick(MediaEntity entity, ViewHolderStatus adapter, WhatsappItemsLayoutBinding binding, View view) {
        String title = entity.getTitle();
        i_2.c(title);
        // A save happens only when no status with this title exists. Otherwise the click changes
        // nothing, not even the icon.
        if (!StorageUtil.INSTANCE.isStatusExist(title)) {
            l_2 onClickitemSave = adapter.onClickitemSave;
            if (onClickitemSave != null) {
                onClickitemSave.a(entity);
            }
            // The entity is marked downloaded and the icon switched even when no save callback is
            // registered.
            entity.setDownloaded(true);
            binding.BtnDownload.setImageResource(ResourceIds.drawable.ic_downloaded);
        }
    }

    private static final void onShareClick(ViewHolderStatus adapter, MediaEntity mediaEntity, View view) {
        l_2 onClickitemShare = adapter.onClickitemShare;
        if (onClickitemShare != null) {
            i_2.c(mediaEntity);
            onClickitemShare.a(mediaEntity);
        }
    }

    private static final void onOpenClick(ViewHolderStatus adapter, MediaEntity mediaEntity, View view) {
        l_2 onClickitemOpen = adapter.onClickitemOpen;
        if (onClickitemOpen != null) {
            i_2.c(mediaEntity);
            onClickitemOpen.a(mediaEntity);
        }
    }

    private static final void onThumbnailClick(ViewHolderStatus adapter, MediaEntity mediaEntity, View view) {
        l_2 onClickitemOpen = adapter.onClickitemOpen;
        if (onClickitemOpen != null) {
            i_2.c(mediaEntity);
            onClickitemOpen.a(mediaEntity);
        }
    }
}
