/*
 * Shows status videos in a single-column list and lets the user open, save or share each one. The
 * TYPE argument read in onCreateView picks between two package names. That choice decides which
 * stored tree URI is scanned (API above 29) or which external storage folder (older APIs). Each
 * resume or swipe runs getStatus, which hands the found files to the StatusViewModel; its video
 * list, observed in onViewCreated, fills the adapter through bindVideoList. Open, save and share
 * may each bump the ad manager's action counter before the file work, and tapping the message text
 * launches the matching app.
 */
package com.jalrerix.video.mvvm.ui.fragments;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrerix.video.R;
import com.jalrerix.video.application.AdManager;
import com.jalrerix.video.application.GoogleAdManager;
import com.jalrerix.video.common.util.NetworkUtils;
import com.jalrerix.video.common.util.StorageUtil;
import com.jalrerix.video.core.internal.entity.MediaEntity;
import com.jalrerix.video.databinding.FragmentVideosBinding;
import com.jalrerix.video.global.PreferencesManager;
import com.jalrerix.video.mvvm.Viewmodel.StatusViewModel;
import com.jalrerix.video.mvvm.viewholder.ViewHolderStatus;

import androidx.fragment.app.FragmentViewModelLazyKt;

import java.io.File;
import java.util.List;

public final class VideoFragment extends Fragment {
    /**
     * Assigned in onCreateView; every method that touches the view assumes that has already run.
     */
    private FragmentVideosBinding binding;
    /**
     * One adapter lasts the fragment's lifetime; ForwardingFactory kind 2 builds it on first use
     * through createViewHolderStatus.
     */
    private final Lazy viewHolderStatusDelegate = LazyKt.lazy(new ForwardingFactory(2));
    private final Lazy viewModelDelegate;
    /**
     * Package name from the TYPE argument. A null or unknown value loads the same way as
     * "com.whatsapp", but gets a different toast in openWhatsApp.
     */
    private String receivedValue;
    private final Lazy adManagerDelegate;

    public VideoFragment() {
        super();

        // The fragment itself owns the view model store
        final Function0<Fragment> ownerProducer = () -> this;
        final Function0<ViewModelStore> storeProducer = () -> ownerProducer.invoke().getViewModelStore();
        // Creating the lazy only stores the producers. The StatusViewModel is built on the first
        // getViewModel call, from this fragment's own store and its default creation extras.
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StatusViewModel.class), storeProducer, () -> this.getDefaultViewModelCreationExtras(), null);

        // The supplier runs on the first getAdManager call, not here, because during construction
        // the fragment has no activity yet.
        this.adManagerDelegate = LazyKt.lazy(new VideoForwardingSupplier(this, 2));
    }

    private static final GoogleAdManager newAdManager(VideoFragment fragment) {
        // Needs an attached activity; requireActivity throws IllegalStateException otherwise.
        return new GoogleAdManager(fragment.requireActivity());
    }

    /**
     * Newer-API path: parses the saved tree URI for the selected package and lists the direct
     * children of that tree.
     */
    private final void executeNew() {
        Uri uri;
        if ("com.whatsapp".equals(this.receivedValue)) {
            PreferencesManager preferencesManager = new PreferencesManager(this.requireContext());
            String defaultUri = StorageUtil.INSTANCE.getWhatsappUri().toString();
            // The value saved under PREF_KEY_TREE_URI is read, with StorageUtil's URI passed as
            // the default.
            uri = Uri.parse(preferencesManager.getString("PREF_KEY_TREE_URI", defaultUri));
        } else if ("com.whatsapp.w4b".equals(this.receivedValue)) {
            PreferencesManager preferencesManager = new PreferencesManager(this.requireContext());
            String defaultUri = StorageUtil.INSTANCE.getWhatsappBusinessUri().toString();
            // The business package keeps its own preference key and default; every other value
            // shares the first branch's key.
            uri = Uri.parse(preferencesManager.getString("PREF_KEY_WP_BUSINESS_TREE_URI", defaultUri));
        } else {
            PreferencesManager preferencesManager = new PreferencesManager(this.requireContext());
            String defaultUri = StorageUtil.INSTANCE.getWhatsappUri().toString();
            uri = Uri.parse(preferencesManager.getString("PREF_KEY_TREE_URI", defaultUri));
        }

        DocumentFile tree = DocumentFile.fromTreeUri(this.requireActivity(), uri);
        DocumentFile[] files = tree.listFiles();
        // Zero entries shows the no-files message and stops the spinner. Otherwise the whole array
        // goes to loadStatusNew unfiltered.
        if (files.length == 0) {
            showMessage(R.string.no_files_found);
        } else {
            this.getViewModel().loadStatusNew(files);
        }
    }

    /**
     * Older-API path: builds a folder path under external storage from the package name and passes
     * that folder's files to loadStatusOld.
     */
    private final void executeOld() {

        File[] statusFiles;

        File file;
        if ("com.whatsapp".equals(this.receivedValue)) {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Media/.Statuses");
        } else if ("com.whatsapp.w4b".equals(this.receivedValue)) {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp Business/Media/.Statuses");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Media/.Statuses");
        }

        if (file.exists()) {

            statusFiles = file.listFiles();
            // File.listFiles returns null on an I/O error or when the path is not a directory, so
            // an empty array is substituted. Unlike executeNew, an empty folder still reaches the
            // view model here.
            if (statusFiles == null) statusFiles = new File[0];
            this.getViewModel().loadStatusOld(statusFiles);

        } else {
            // A missing folder shows a per-package message: the business package gets its own
            // string, and every other value gets the default one.
            String type = this.receivedValue;
            if ("com.whatsapp".equals(type)) {
                showMessage(R.string.cant_find_whatsapp_dir);
            } else if ("com.whatsapp.w4b".equals(type)) {
                showMessage(R.string.cant_find_whatsappb_dir);
            } else {
                showMessage(R.string.cant_find_whatsapp_dir);
            }
        }
    }

    /**
     * These public static methods are the entry points the forwarding callbacks call; each only
     * delegates to a private method further down.
     */
    public static Unit showMediaFullScreenWithAd(VideoFragment fragment, MediaEntity data) {
        return openVideo(fragment, data);
    }

    public static Unit showInterstitialAfterOpen(VideoFragment fragment) {
        return showOpenInterstitial(fragment);
    }

    private final AdManager getAdManager() {
        return (AdManager) this.adManagerDelegate.getValue();
    }

    private final void getStatus() {
        // API 30+ reads the statuses through DocumentFile, older versions from the file system
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            executeNew();
        } else {
            // On older APIs the shared STATUS_DIRECTORY is checked before the per-package folder
            // in executeOld. If it is missing, a message and a toast appear and the spinner stops,
            // but unlike showMessage the list stays visible.
            if (StorageUtil.INSTANCE.getSTATUS_DIRECTORY().exists()) {
                executeOld();
            } else {
                final FragmentVideosBinding binding = this.binding;
                binding.messageTextVideo.setVisibility(View.VISIBLE);
                binding.messageTextVideo.setText(R.string.cant_find_whatsapp_dir);
                Toast.makeText(this.getActivity(), this.getString(R.string.cant_find_whatsapp_dir), Toast.LENGTH_SHORT).show();
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private final ViewHolderStatus getViewHolderStatus() {
        return (ViewHolderStatus) this.viewHolderStatusDelegate.getValue();
    }

    private final StatusViewModel getViewModel() {
        return (StatusViewModel) this.viewModelDelegate.getValue();
    }

    public static Unit showInterstitialAfterShare(VideoFragment fragment) {
        return showShareInterstitial(fragment);
    }

    /**
     * Each call returns a fresh adapter; the lazy delegate keeps only the first one.
     */
    public static ViewHolderStatus createViewHolderStatus() {
        return newViewHolderStatus();
    }

    private static final ViewHolderStatus newViewHolderStatus() {
        return new ViewHolderStatus();
    }

    public static Unit updateStatusList(VideoFragment fragment, FragmentVideosBinding binding, List videoList) {
        return bindVideoList(fragment, binding, videoList);
    }

    public static GoogleAdManager createAdManager(VideoFragment fragment) {
        return newAdManager(fragment);
    }

    public static void refreshStatus(VideoFragment fragment) {
        refreshVideos(fragment);
    }

    public static Unit showInterstitialAfterCopy(VideoFragment fragment) {
        return showSaveInterstitial(fragment);
    }

    /**
     * Receives every list the view model publishes. An empty list shows the message, stops the
     * spinner and leaves the adapter's old contents in place. A non-empty list hides the message
     * and registers the three click handlers again on each update.
     */
    private static final Unit bindVideoList(VideoFragment fragment, FragmentVideosBinding binding, List videoList) {
        if (videoList.isEmpty()) {
            fragment.showMessage(R.string.no_files_found);
            binding.swipeRefreshLayout.setRefreshing(false);
        } else {
            binding.messageTextVideo.setVisibility(View.GONE);

            final ViewHolderStatus vhs = fragment.getViewHolderStatus();
            // The differ inside this adapter receives the list; it is the same instance set on the
            // RecyclerView in onViewCreated.
            vhs.getDiffer().submitList(videoList);

            vhs.onClickitemOpen(new VideoForwardingFunction(fragment, 0));
            vhs.onClickitemSave(new VideoForwardingBindingFunction(fragment, binding, 1));
            vhs.onClickitemShare(new VideoForwardingFunction(fragment, 1));
            // Showing the list again undoes showMessage, which hid it.
            binding.recyclerViewVideo.setVisibility(View.VISIBLE);
            binding.recyclerViewVideo.setEnabled(true);
            binding.swipeRefreshLayout.setRefreshing(false);
            binding.swipeRefreshLayout.setEnabled(true);
        }
        return Unit.INSTANCE;
    }

    private static final Unit shareVideo(VideoFragment fragment, MediaEntity data) {
        // The ad counter advances only when both network checks pass and ads are not removed. The
        // share itself always runs right after, whether or not an ad was counted.
        if (NetworkUtils.hasInternet(fragment.requireContext()) && NetworkUtils.isNetworkAvailable(fragment.requireContext()) && !StorageUtil.INSTANCE.removeAds(fragment.requireContext())) {
            fragment.getAdManager().incrementActionCount(new VideoForwardingSupplier(fragment, 3));
        }
        StorageUtil.INSTANCE.shareFile(fragment.requireContext(), data);
        return Unit.INSTANCE;
    }

    /**
     * The three interstitial methods behave the same. Which one runs depends only on the supplier
     * kind given to incrementActionCount: 3 for share, 1 for open, 0 for save.
     */
    private static final Unit showShareInterstitial(VideoFragment fragment) {
        fragment.getAdManager().showInterstitialAd();
        return Unit.INSTANCE;
    }

    private static final Unit openVideo(VideoFragment fragment, MediaEntity data) {
        // Same gate as shareVideo; here the file opens full screen afterwards.
        if (NetworkUtils.hasInternet(fragment.requireContext()) && NetworkUtils.isNetworkAvailable(fragment.requireContext()) && !StorageUtil.INSTANCE.removeAds(fragment.requireContext())) {
            fragment.getAdManager().incrementActionCount(new VideoForwardingSupplier(fragment, 1));
        }
        StorageUtil.INSTANCE.showMediaFullScreen(fragment.requireContext(), data);
        return Unit.INSTANCE;
    }

    private static final Unit showOpenInterstitial(VideoFragment fragment) {
        fragment.getAdManager().showInterstitialAd();
        return Unit.INSTANCE;
    }

    public static Unit shareMediaWithAd(VideoFragment fragment, MediaEntity data) {
        return shareVideo(fragment, data);
    }

    private static final Unit copyVideo(VideoFragment fragment, FragmentVideosBinding binding, MediaEntity data) {
        // Same gate again; the copy runs either way, with videosContainer passed to copyFile.
        if (NetworkUtils.hasInternet(fragment.requireContext()) && NetworkUtils.isNetworkAvailable(fragment.requireContext()) && !StorageUtil.INSTANCE.removeAds(fragment.requireContext())) {
            fragment.getAdManager().incrementActionCount(new VideoForwardingSupplier(fragment, 0));
        }
        StorageUtil.INSTANCE.copyFile(data, fragment.requireContext(), binding.videosContainer);
        return Unit.INSTANCE;
    }

    private static final Unit showSaveInterstitial(VideoFragment fragment) {
        fragment.getAdManager().showInterstitialAd();
        return Unit.INSTANCE;
    }

    public static Unit copyMediaWithAd(VideoFragment fragment, FragmentVideosBinding binding, MediaEntity data) {
        return copyVideo(fragment, binding, data);
    }

    public static void onMessageClick(VideoFragment fragment, View view) {
        openWhatsApp(fragment, view);
    }

    private static final void openWhatsApp(VideoFragment fragment, View view) {
        String receivedValue = fragment.receivedValue;
        if ("com.whatsapp".equals(receivedValue)) {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity. In that case a toast appears and nothing is started.
            Intent launchIntent = fragment.requireActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            if (launchIntent != null) {
                fragment.startActivity(launchIntent);
            } else {
                Toast.makeText(fragment.requireContext(), "واتس آب غير مثبت على الجهاز.", Toast.LENGTH_SHORT).show();
            }
        } else if ("com.whatsapp.w4b".equals(receivedValue)) {
            Intent launchIntent = fragment.requireActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
            if (launchIntent != null) {
                fragment.startActivity(launchIntent);
            } else {
                Toast.makeText(fragment.requireContext(), "واتس آب للأعمال غير مثبت على الجهاز.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null or unknown TYPE never tries to launch anything.
            Toast.makeText(fragment.requireContext(), "واتس آب غير مثبت على الجهاز او منتهي الصلاحية.", Toast.LENGTH_SHORT).show();
        }
    }

    private static final void refreshVideos(VideoFragment fragment) {
        fragment.getStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // get status
        final FragmentVideosBinding binding = this.binding;
        // The spinner turns on before every load, so returning to the fragment always rescans.
        // Each path in this class that ends a load turns it off again.
        binding.swipeRefreshLayout.setRefreshing(true);
        getStatus();

    }

    /**
     * Takes a string resource id; callers rely on it to also end the refresh.
     */
    private final void showMessage(int message) {
        this.binding.messageTextVideo.setVisibility(View.VISIBLE);
        this.binding.messageTextVideo.setText(message);
        // The message replaces the list, and the spinner stops with it.
        this.binding.recyclerViewVideo.setVisibility(View.GONE);
        this.binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            // Read before the view exists so later loads know the package; without a TYPE argument
            // the field stays null.
            receivedValue = getArguments().getString("TYPE");

        }
        // inflate binding
        this.binding = FragmentVideosBinding.inflate(this.getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final FragmentVideosBinding binding = this.binding;

        // RecyclerView
        binding.recyclerViewVideo.setLayoutManager(new GridLayoutManager(this.requireContext(), 1));

        // Tells RecyclerView that content changes never change its own size, which spares extra
        // layout passes.
        binding.recyclerViewVideo.setHasFixedSize(true);
        binding.recyclerViewVideo.setAdapter(this.getViewHolderStatus());

        // Swipe refresh
        binding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.dark_yallow), ContextCompat.getColor(this.requireContext(), R.color.gnt_green), ContextCompat.getColor(this.requireContext(), R.color.colorPrimary), ContextCompat.getColor(requireContext(), R.color.dark_orange_one));
        // A swipe reloads through refreshStatus and getStatus. Unlike onResume, it does not set
        // refreshing, because the swipe gesture already shows the spinner.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> refreshStatus(this));


        // ViewModel LiveData
        final Function1 videoListHandler = new VideoForwardingBindingFunction(this, binding, 0);
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so a recreated view registers a fresh one without duplicates. Each emitted list goes to
        // the handler built above.
        this.getViewModel().getVideoList().observe(this.getViewLifecycleOwner(), videoList -> videoListHandler.invoke(videoList));

        // Click listeners
        binding.messageTextVideo.setOnClickListener(clickedView -> onMessageClick(this, clickedView));

    }

}
