/*
 * One tab of WhatsAppActivity, listing saved files from StatusViewModel in a single-column grid.
 * onViewCreated wires the adapter, its open and share callbacks and three LiveData observers.
 * Together those observers drive the grid, the progress bar, the refresh spinner and the empty
 * view. The observers only react to results; loading itself is started from onResume and the
 * refresh listener.
 */
package com.jalrerix.video.mvvm.ui.fragments;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrerix.video.R;
import com.jalrerix.video.common.util.StorageUtil;
import com.jalrerix.video.databinding.FragmentSavedFilesBinding;
import com.jalrerix.video.mvvm.Viewmodel.StatusViewModel;
import com.jalrerix.video.mvvm.viewholder.ViewHolderStatus;

import java.util.Collections;

/**
 * Lists the files the app has saved. The list is reloaded on every resume and on
 * swipe-to-refresh.
 */
public final class SavedFilesFragment extends Fragment {
    private FragmentSavedFilesBinding binding;
    private StatusViewModel viewModel;
    private String receivedValue;
    /** Kind 1 of ForwardingFactory builds this fragment's adapter through createViewHolder. */
    private final Lazy viewHolderDelegate = LazyKt.lazy(new ForwardingFactory(1));

    public static ViewHolderStatus createViewHolder() {
        return new ViewHolderStatus();
    }

    private final ViewHolderStatus getViewHolder() {
        // The Lazy yields one adapter per fragment instance, so every call here returns the same
        // object.
        return (ViewHolderStatus) this.viewHolderDelegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // receivedValue stays null when no arguments were given.
            receivedValue = getArguments().getString("TYPE");
        }
        this.binding = FragmentSavedFilesBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final FragmentSavedFilesBinding binding = this.binding;
        // ViewModelProvider(this) scopes StatusViewModel to this fragment, so each tab has its own
        // instance and it outlives view recreation.
        this.viewModel = new ViewModelProvider(this).get(StatusViewModel.class);

        // A GridLayoutManager with span 1 lays items out in a single column.
        binding.recyclerViewFiles.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        binding.recyclerViewFiles.setHasFixedSize(true);
        binding.recyclerViewFiles.setAdapter(getViewHolder());
        getViewHolder().onClickitemOpen(data -> {
            // The Kotlin callbacks expect a Unit result, hence Unit.INSTANCE.
            StorageUtil.INSTANCE.showMediaFullScreen(requireContext(), data);
            return Unit.INSTANCE;
        });
        getViewHolder().onClickitemShare(data -> {
            StorageUtil.INSTANCE.shareFile(requireContext(), data);
            return Unit.INSTANCE;
        });

        // A pull reloads the list; the spinner stops when loading ends.
        binding.swipeRefreshLayoutFiles.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.dark_yallow), ContextCompat.getColor(requireContext(), R.color.gnt_green), ContextCompat.getColor(requireContext(), R.color.colorPrimary), ContextCompat.getColor(requireContext(), R.color.dark_orange_one));
        binding.swipeRefreshLayoutFiles.setOnRefreshListener(() -> viewModel.loadFiles());

        viewModel.getSavedFilesList().observe(getViewLifecycleOwner(), files -> {
            // Each new list hides the empty view before the differ diffs it in.
            binding.noFilesFound.setVisibility(View.GONE);
            getViewHolder().getDiffer().submitList(files);
        });
        viewModel.isLoading().observe(getViewLifecycleOwner(), loading -> {
            binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            // Only the end of loading stops the swipe spinner, so a pull keeps it spinning until
            // loadFiles finishes.
            if (!loading) {
                binding.swipeRefreshLayoutFiles.setRefreshing(false);
            }
        });
        viewModel.getNoFilesFound().observe(getViewLifecycleOwner(), noFiles -> {
            // A false value changes nothing; true shows the empty view and clears the grid, so if
            // it arrives after a list the grid ends empty.
            if (noFiles) {
                binding.noFilesFound.setVisibility(View.VISIBLE);
                getViewHolder().getDiffer().submitList(Collections.emptyList());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewModel is set in onViewCreated, which runs before onResume.
        viewModel.loadFiles();
    }
}
