/*
 * Shows a single-column grid of status media for one app package, chosen by the TYPE argument,
 * with pull-to-refresh and per-item open, save and share actions. Each resume and each swipe
 * refresh runs getStatus. Above API level Q it lists files through a stored document tree URI with
 * DocumentFile; otherwise it reads a fixed folder on external storage. Either way the files go to
 * StatusViewModel, whose images LiveData drives updateStatusList to fill the adapter or show a
 * message. Each item action may first count toward an interstitial ad when the device is online
 * and ads are not removed, then performs the storage action. The binding set in onCreateView is
 * read by all these steps, so it must exist before onResume or onViewCreated run.
 */
package com.jalrerix.video.mvvm.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrerix.video.R;
import com.jalrerix.video.application.AdManager;
import com.jalrerix.video.application.GoogleAdManager;
import com.jalrerix.video.common.util.NetworkUtils;
import com.jalrerix.video.common.util.StorageUtil;
import com.jalrerix.video.core.internal.entity.MediaEntity;
import com.jalrerix.video.databinding.FragmentImagesBinding;
import com.jalrerix.video.global.PreferencesManager;
import com.jalrerix.video.mvvm.Viewmodel.StatusViewModel;
import com.jalrerix.video.mvvm.viewholder.ViewHolderStatus;

import java.io.File;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageFragment extends Fragment {
    private FragmentImagesBinding binding;
    private StatusViewModel viewModel;
    /**
     * Holds the TYPE argument; it stays null when no arguments were passed, and every branch below
     * then falls back to the standard package's paths and keys.
     */
    private String receivedValue;
    /**
     * Created on first use and kept, so the adapter set on the RecyclerView in onViewCreated is
     * the same instance that updateStatusList later submits to.
     */
    private final Lazy viewHolderStatusDelegate = LazyKt.lazy(() -> createViewHolderStatus());
    /**
     * Lazy because building the ad manager needs the activity, which requireActivity only supplies
     * once the fragment is attached.
     */
    private final Lazy adManagerDelegate = LazyKt.lazy(() -> createAdManager(this));

    static GoogleAdManager createAdManager(ImageFragment imageFragment) {
        FragmentActivity activity = imageFragment.requireActivity();
        return new GoogleAdManager(activity);
    }

    private final AdManager getAdManager() {
        return (AdManager) this.adManagerDelegate.getValue();
    }

    static ViewHolderStatus createViewHolderStatus() {
        return new ViewHolderStatus();
    }

    private final ViewHolderStatus getViewHolderStatus() {
        return (ViewHolderStatus) this.viewHolderStatusDelegate.getValue();
    }

    /**
     * Observer body for the images list. An empty list stops the spinner and shows the no-files
     * message without submitting anything. Otherwise the list goes to the adapter's differ, and
     * the three item callbacks are set again on every update. Returns Unit because it is used as a
     * Kotlin Function1.
     */
    static Unit updateStatusList(FragmentImagesBinding fragmentImagesBinding, ImageFragment imageFragment, List statuses) {
        SwipeRefreshLayout swipeRefreshLayout = fragmentImagesBinding.swipeRefreshLayout;
        if (statuses.isEmpty()) {
            swipeRefreshLayout.setRefreshing(false);
            imageFragment.showMessage(R.string.no_files_found);
        } else {
            ViewHolderStatus viewHolderStatus = imageFragment.getViewHolderStatus();
            viewHolderStatus.getDiffer().submitList(statuses);
            viewHolderStatus.onClickitemOpen(data -> showMediaFullScreenWithAd(imageFragment, data));
            viewHolderStatus.onClickitemSave(data -> copyMediaWithAd(imageFragment, fragmentImagesBinding, data));
            viewHolderStatus.onClickitemShare(data -> shareMediaWithAd(imageFragment, data));
            // The message hides and the grid shows.
            fragmentImagesBinding.messageTextImage.setVisibility(View.GONE);
            fragmentImagesBinding.recyclerViewImage.setVisibility(View.VISIBLE);
            fragmentImagesBinding.recyclerViewImage.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
        }
        return Unit.INSTANCE;
    }

    /**
     * Same shape as the open and copy actions. The action counts toward the ad manager only when
     * both network checks pass and ads are not removed, and the ad manager decides when its
     * callback shows an interstitial. The share itself runs whether or not any of those checks
     * pass.
     */
    static Unit shareMediaWithAd(ImageFragment imageFragment, MediaEntity data) {
        Context context = imageFragment.requireContext();
        if (NetworkUtils.hasInternet(context)) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (!StorageUtil.INSTANCE.removeAds(context)) {
                    imageFragment.getAdManager().incrementActionCount(() -> showInterstitialAfterShare(imageFragment));
                }
            }
        }
        StorageUtil.INSTANCE.shareFile(context, data);
        return Unit.INSTANCE;
    }

    /**
     * Passed as the callback to incrementActionCount; whether and when it runs is up to the ad
     * manager.
     */
    static Unit showInterstitialAfterShare(ImageFragment imageFragment) {
        imageFragment.getAdManager().showInterstitialAd();
        return Unit.INSTANCE;
    }

    /**
     * Opens the tapped item full screen, after the same conditional ad counting as share.
     */
    static Unit showMediaFullScreenWithAd(ImageFragment imageFragment, MediaEntity data) {
        Context context = imageFragment.requireContext();
        if (NetworkUtils.hasInternet(context)) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (!StorageUtil.INSTANCE.removeAds(context)) {
                    imageFragment.getAdManager().incrementActionCount(() -> showInterstitialAfterOpen(imageFragment));
                }
            }
        }
        StorageUtil.INSTANCE.showMediaFullScreen(context, data);
        return Unit.INSTANCE;
    }

    static Unit showInterstitialAfterOpen(ImageFragment imageFragment) {
        imageFragment.getAdManager().showInterstitialAd();
        return Unit.INSTANCE;
    }

    /**
     * Save action; the image container view is handed to copyFile along with the context and the
     * item.
     */
    static Unit copyMediaWithAd(ImageFragment imageFragment, FragmentImagesBinding fragmentImagesBinding, MediaEntity data) {
        Context context = imageFragment.requireContext();
        if (NetworkUtils.hasInternet(context)) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (!StorageUtil.INSTANCE.removeAds(context)) {
                    imageFragment.getAdManager().incrementActionCount(() -> showInterstitialAfterCopy(imageFragment));
                }
            }
        }
        RelativeLayout imageContainer = fragmentImagesBinding.imageContainer;
        StorageUtil.INSTANCE.copyFile(data, context, imageContainer);
        return Unit.INSTANCE;
    }

    static Unit showInterstitialAfterCopy(ImageFragment imageFragment) {
        imageFragment.getAdManager().showInterstitialAd();
        return Unit.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // TYPE selects which package's statuses are shown; without arguments receivedValue keeps
        // its previous value, null on a fresh fragment.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.receivedValue = arguments.getString("TYPE");
        }
        // The layout is inflated unattached, with the fragment's own inflater. The stored binding
        // is what every later method reads.
        FragmentImagesBinding binding = FragmentImagesBinding.inflate(getLayoutInflater());
        this.binding = binding;
        SwipeRefreshLayout root = binding.getRoot();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentImagesBinding fragmentImagesBinding = this.binding;
        // The spinner starts here. It is turned off by showMessage, by the missing-directory
        // branch of getStatus, or by updateStatusList once a list is observed.
        fragmentImagesBinding.swipeRefreshLayout.setRefreshing(true);
        getStatus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoped to this fragment, so each fragment instance gets its own StatusViewModel.
        this.viewModel = new ViewModelProvider(this).get(StatusViewModel.class);
        FragmentImagesBinding fragmentImagesBinding = this.binding;
        // Fails early when the fragment is not attached to a context.
        requireContext();
        // A span count of 1 lays the items out in a single column.
        fragmentImagesBinding.recyclerViewImage.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        fragmentImagesBinding.recyclerViewImage.setHasFixedSize(true);
        fragmentImagesBinding.recyclerViewImage.setAdapter(getViewHolderStatus());
        SwipeRefreshLayout swipeRefreshLayout = fragmentImagesBinding.swipeRefreshLayout;
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.dark_yallow), ContextCompat.getColor(requireContext(), R.color.gnt_green), ContextCompat.getColor(requireContext(), R.color.colorPrimary), ContextCompat.getColor(requireContext(), R.color.dark_orange_one));
        // A swipe reruns the same load that onResume starts.
        fragmentImagesBinding.swipeRefreshLayout.setOnRefreshListener(() -> refreshImages(this));
        StatusViewModel statusViewModel = this.viewModel;
        LiveData imagesList = statusViewModel.getImagesList();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Bound to the view lifecycle, so updates stop when the view is destroyed. The lambda
        // captures this view's binding, and the FunctionObserver wrapper adapts it to LiveData's
        // Observer.
        Function1<List, Unit> statusListObserver = statuses -> updateStatusList(fragmentImagesBinding, this, statuses);
        imagesList.observe(viewLifecycleOwner, new FunctionObserver(statusListObserver));
        // Tapping the message text launches the app for the current TYPE.
        fragmentImagesBinding.messageTextImage.setOnClickListener(clickedView -> openWhatsApp(this, clickedView));
    }

    private final void getStatus() {
        // Q is API 29, so only API 30 and above take the tree-URI path. On 29 and below the file
        // path is used, and only when StorageUtil's status directory exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            executeNew();
        } else if (StorageUtil.INSTANCE.getSTATUS_DIRECTORY().exists()) {
            executeOld();
        } else {
            // No status directory on an older device: show the message in place and as a toast,
            // and stop the spinner.
            FragmentImagesBinding fragmentImagesBinding = this.binding;
            fragmentImagesBinding.messageTextImage.setVisibility(View.VISIBLE);
            fragmentImagesBinding.messageTextImage.setText(R.string.cant_find_whatsapp_dir);
            // The same text is also left on screen.
            Toast.makeText(getActivity(), getString(R.string.cant_find_whatsapp_dir), Toast.LENGTH_SHORT).show();
            fragmentImagesBinding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    private final void executeOld() {
        File file;
        String type = this.receivedValue;
        // Picks the status folder by package name; a null or unknown TYPE uses the same folder as
        // the standard package.
        if ("com.whatsapp".equals(type)) {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Media/.Statuses");
        } else if ("com.whatsapp.w4b".equals(type)) {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp Business/Media/.Statuses");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Media/.Statuses");
        }
        if (file.exists()) {
            // File.listFiles returns null when the path is not a readable directory; an empty
            // array keeps loadStatusOld from receiving null.
            File[] files = file.listFiles();
            if (files == null) {
                files = new File[0];
            }
            StatusViewModel statusViewModel = this.viewModel;
            statusViewModel.loadStatusOld(files);
            return;
        }
        // The folder is missing, so the message names the app that TYPE selected; null or unknown
        // TYPE gets the standard message.
        if ("com.whatsapp".equals(type)) {
            showMessage(R.string.cant_find_whatsapp_dir);
        } else if ("com.whatsapp.w4b".equals(type)) {
            showMessage(R.string.cant_find_whatsappb_dir);
        } else {
            showMessage(R.string.cant_find_whatsapp_dir);
        }
    }

    private final void executeNew() {
        Uri uri;
        String type = this.receivedValue;
        // Each package reads its own preference key for the tree URI, defaulting to StorageUtil's
        // built-in URI when nothing was saved. A null or unknown TYPE uses the standard package's
        // key.
        if ("com.whatsapp".equals(type)) {
            PreferencesManager preferencesManager = new PreferencesManager(requireContext());
            String defaultUri = StorageUtil.INSTANCE.getWhatsappUri().toString();
            uri = Uri.parse(preferencesManager.getString("PREF_KEY_TREE_URI", defaultUri));
        } else if ("com.whatsapp.w4b".equals(type)) {
            PreferencesManager preferencesManager = new PreferencesManager(requireContext());
            String defaultUri = StorageUtil.INSTANCE.getWhatsappBusinessUri().toString();
            uri = Uri.parse(preferencesManager.getString("PREF_KEY_WP_BUSINESS_TREE_URI", defaultUri));
        } else {
            PreferencesManager preferencesManager = new PreferencesManager(requireContext());
            String defaultUri = StorageUtil.INSTANCE.getWhatsappUri().toString();
            uri = Uri.parse(preferencesManager.getString("PREF_KEY_TREE_URI", defaultUri));
        }
        FragmentActivity activity = requireActivity();
        // Lists only the tree's direct children. An empty listing shows the no-files message and
        // skips the view model entirely.
        DocumentFile[] documentFiles = DocumentFile.fromTreeUri(activity, uri).listFiles();
        if (documentFiles.length == 0) {
            showMessage(R.string.no_files_found);
            return;
        }
        StatusViewModel statusViewModel = this.viewModel;
        statusViewModel.loadStatusNew(documentFiles);
    }

    /**
     * Shows the text in place of the grid, and stops the spinner.
     */
    private final void showMessage(int messageResId) {
        FragmentImagesBinding fragmentImagesBinding = this.binding;
        fragmentImagesBinding.messageTextImage.setVisibility(View.VISIBLE);
        fragmentImagesBinding.messageTextImage.setText(messageResId);
        // Hiding the grid here is undone by updateStatusList when a non-empty list arrives.
        fragmentImagesBinding.recyclerViewImage.setVisibility(View.GONE);
        fragmentImagesBinding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Launches the app for the TYPE package through its launch intent. A null intent means no
     * launchable app with that package is installed, and a toast is shown instead. A null or
     * unknown TYPE tries the standard package.
     */
    private static final void openWhatsApp(ImageFragment imageFragment, View view) {
        String type = imageFragment.receivedValue;
        if ("com.whatsapp".equals(type)) {
            Intent launchIntent = imageFragment.requireActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            if (launchIntent != null) {
                imageFragment.startActivity(launchIntent);
                return;
            } else {
                Toast.makeText(imageFragment.requireContext(), "واتس آب غير مثبت على الجهاز.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if ("com.whatsapp.w4b".equals(type)) {
            Intent launchIntent = imageFragment.requireActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
            if (launchIntent != null) {
                imageFragment.startActivity(launchIntent);
                return;
            } else {
                Toast.makeText(imageFragment.requireContext(), "واتس آب للأعمال غير مثبت على الجهاز.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent launchIntent = imageFragment.requireActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        if (launchIntent != null) {
            imageFragment.startActivity(launchIntent);
        } else {
            Toast.makeText(imageFragment.requireContext(), "واتس آب غير مثبت على الجهاز او منتهي الصلاحية.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swipe handler; SwipeRefreshLayout already shows its spinner on a user swipe, and getStatus
     * or the observer turn it off again.
     */
    private static final void refreshImages(ImageFragment imageFragment) {
        imageFragment.getStatus();
    }
}
