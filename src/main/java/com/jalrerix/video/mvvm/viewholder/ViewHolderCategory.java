/*
 * Shows a list of CategoryEntity rows in a RecyclerView and reports taps by category name. bind
 * submits the list to an AsyncListDiffer, attaches this adapter to the recycler and installs a
 * callback that passes the tapped name to MainActivity.goScreen. The differ compares each new list
 * with the previous one through CategoryDiffCallback. getItemCount and onBindViewHolder both read
 * the differ's current list, which keeps the count and the bound positions in step. Each bound row
 * gets its name, its badge and a Glide image, and its click listener looks the callback up at tap
 * time.
 */
package com.jalrerix.video.mvvm.viewholder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalrerix.video.R;
import com.jalrerix.video.core.internal.entity.CategoryEntity;
import com.jalrerix.video.databinding.ViewholderCategoryBinding;
import com.jalrerix.video.mvvm.ui.MainActivity;

import java.util.List;

/**
 * Adapter for the category list. Its items live in the differ, and a tap on a row hands the
 * category name to the click callback.
 */
public final class ViewHolderCategory extends RecyclerView.Adapter<ViewHolderCategory.MyViewHolder> {

    /**
     * submitList computes the difference off the main thread, so right after a submit
     * getCurrentList may still hold the previous list.
     */
    private final AsyncListDiffer<CategoryEntity> differ;
    /**
     * Field initialisers run before the constructor body, so the callback already exists when the
     * differ is built from it.
     */
    private final CategoryDiffCallback differCallback = new CategoryDiffCallback();
    /**
     * Stays null until setOnClickItem or bind sets it; onItemClick ignores taps before then.
     */
    private Function1<? super String, Unit> onClickItem;

    public ViewHolderCategory() {
        this.differ = new AsyncListDiffer<>(this, this.differCallback);
    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        private final ViewholderCategoryBinding binding;

        public MyViewHolder(ViewholderCategoryBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final ViewholderCategoryBinding getBinding() {
            return this.binding;
        }
    }

    public static final class CategoryDiffCallback extends DiffUtil.ItemCallback<CategoryEntity> {
        @Override
        public boolean areItemsTheSame(CategoryEntity oldItem, CategoryEntity newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Rows are matched by id alone, so a renamed category that keeps its id updates the
            // same row instead of being removed and inserted.
            return oldItem.getId() == newItem.getId();
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(CategoryEntity oldItem, CategoryEntity newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // When equals returns false for a pair with the same id, the differ rebinds that row
            // in place.
            return oldItem.equals(newItem);
        }
    }

    public final AsyncListDiffer<CategoryEntity> getDiffer() {
        return this.differ;
    }

    public final void setOnClickItem(Function1<? super String, Unit> onClickItem) {
        Intrinsics.checkNotNullParameter(onClickItem, "onClickItem");
        this.onClickItem = onClickItem;
    }

    /**
     * Shows the list in recycler and sends a tapped category to the activity's video screen.
     */
    public final void bind(MainActivity activity, RecyclerView recycler, List<CategoryEntity> list) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(recycler, "recycler");
        Intrinsics.checkNotNullParameter(list, "list");
        this.differ.submitList(list);
        recycler.setAdapter(this);
        // Replaces any earlier callback, so after a second bind only the latest activity receives
        // taps.
        setOnClickItem(name -> {
            activity.goScreen(name);
            return Unit.INSTANCE;
        });
    }

    @Override
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent is passed so the row gets its layout params, but it is not attached, because
        // the RecyclerView adds row views itself.
        ViewholderCategoryBinding binding = ViewholderCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Captured by the click listener, so a tap reports the category this row was bound with
        // until the row is bound again.
        final CategoryEntity entity = this.differ.getCurrentList().get(position);
        ViewholderCategoryBinding binding = holder.getBinding();
        binding.txtname.setText(entity.getCategory_name());
        // Set on both branches because holders are recycled.
        if (entity.getNew() == 1) {
            binding.clnew.setVisibility(View.VISIBLE);
        } else {
            binding.clnew.setVisibility(View.GONE);
        }
        // into() cancels any earlier load into the same ImageView, so a recycled row does not end
        // up showing a previous category's image; a failed load shows ic_no_data.
        Glide.with(binding.getRoot().getContext())
                .load(entity.getImg())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.ic_no_data)
                .into(binding.imageCategory);
        // Each bind sets a new listener, which replaces the one left from the row's previous item.
        binding.llcategory.setOnClickListener(view -> onItemClick(this, entity, view));
    }

    /**
     * The callback is read when the tap happens, not when the row was bound, so a callback set
     * after binding still receives taps.
     */
    private static final void onItemClick(ViewHolderCategory adapter, CategoryEntity entity, View view) {
        Function1<? super String, Unit> onClickItem = adapter.onClickItem;
        if (onClickItem != null) {
            onClickItem.invoke(entity.getCategory_name());
        }
    }
}
