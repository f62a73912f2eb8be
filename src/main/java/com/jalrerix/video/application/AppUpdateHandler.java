/*
 * Checks Google Play for a newer version of the app and, when one is available and an immediate
 * update is allowed, starts Play's immediate update flow from the given activity. The constructor
 * binds an AppUpdateManager to that activity. checkForUpdates asks it for the update info and
 * hands the result, on the main thread, to a callback; onUpdateInfo decides whether startUpdate
 * runs. The outcome returns to the host activity, which must pass its request and result codes to
 * handleActivityResult, where they are reported through logs and toasts.
 */
package com.jalrerix.video.application;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateInfo;

import com.google.android.play.core.appupdate.AppUpdateManager;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import com.google.android.play.core.install.model.ActivityResult;

import com.google.android.play.core.install.model.AppUpdateType;

import com.google.android.play.core.install.model.UpdateAvailability;



import com.jalrerix.video.mvvm.ui.fragments.ForwardingFunction;

public final class AppUpdateHandler {
    public static final Companion Companion = new Companion(null);
    /**
     * Passed to startUpdateFlowForResult and matched in handleActivityResult, so results with any
     * other request code are ignored there.
     */
    public static final int REQUEST_CODE_UPDATE = 144;
    private final Activity activity;
    private final AppUpdateManager appUpdateManager;

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public AppUpdateHandler(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // The one manager is used both to query update info and to launch the flow.
        AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
        Intrinsics.checkNotNullExpressionValue(manager, "create(...)");
        this.appUpdateManager = manager;
    }

    public final void checkForUpdates() {
        Task<AppUpdateInfo> appUpdateInfoTask = this.appUpdateManager.getAppUpdateInfo();
        Intrinsics.checkNotNullExpressionValue(appUpdateInfoTask, "getAppUpdateInfo(...)");
        // The listener is attached on TaskExecutors.MAIN_THREAD so the handling, which may show
        // toasts, runs on the UI thread; only success is listened for.
        ForwardingFunction callback = new ForwardingFunction(this, 2);
        OnSuccessListener<AppUpdateInfo> listener = info -> forwardToCallback(callback, info);
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    /**
     * Example: UPDATE_AVAILABLE with IMMEDIATE allowed calls startUpdate; UPDATE_AVAILABLE with
     * only flexible updates allowed, or no update available, does nothing.
     */
    public static final Unit onUpdateInfo(AppUpdateHandler handler, AppUpdateInfo appUpdateInfo) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        // The flow starts only when an update is available and an immediate update is allowed.
        // Otherwise nothing happens, and Unit is returned either way.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                handler.startUpdate(appUpdateInfo);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Lets the lambda in checkForUpdates pass the info to the Function1 callback, rejecting a null
     * callback first.
     */
    private static final void forwardToCallback(Function1 callback, Object obj) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        callback.invoke(obj);
    }

    private final void startUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            // Play shows its full-screen immediate flow, and the result comes back to the activity
            // under request code 144.
            this.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this.activity, REQUEST_CODE_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            // A failed launch is logged and shown as a short toast, and the flow is not retried
            // here.
            Log.e("AppUpdateHandler", "Error starting update flow: " + e.getMessage(), e);
            Toast.makeText(this.activity, "\u0641\u0634\u0644 \u0628\u062f\u0621 \u0627\u0644\u062a\u062d\u062f\u064a\u062b. \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("AppUpdateHandler", "Unexpected error: " + e.getMessage(), e);
            Toast.makeText(this.activity, "\u062d\u062f\u062b \u062e\u0637\u0623 \u063a\u064a\u0631 \u0645\u062a\u0648\u0642\u0639. \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: resultCode RESULT_OK (-1) shows the success toast, RESULT_CANCELED (0) shows the
     * cancel toast, and RESULT_IN_APP_UPDATE_FAILED shows the failure toast.
     */
    public final void handleActivityResult(int requestCode, int resultCode) {
        if (requestCode == REQUEST_CODE_UPDATE) {
            // Any code other than these three is only logged as a warning, with no toast.
            if (resultCode == Activity.RESULT_OK) {
                Log.i("AppUpdateHandler", "Update successful.");
                Toast.makeText(this.activity, "\u062a\u0645 \u0627\u0644\u062a\u062d\u062f\u064a\u062b \u0628\u0646\u062c\u0627\u062d!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.i("AppUpdateHandler", "Update canceled.");
                Toast.makeText(this.activity, "\u062a\u0645 \u0625\u0644\u063a\u0627\u0621 \u0627\u0644\u062a\u062d\u062f\u064a\u062b.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The test is inverted: every code but the failure code leaves here, so the lines
            // below run only for RESULT_IN_APP_UPDATE_FAILED.
            if (resultCode != ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                Log.w("AppUpdateHandler", "Unexpected result code: " + resultCode);
                return;
            }
            Log.e("AppUpdateHandler", "Update failed.");
            Toast.makeText(this.activity, "\u0641\u0634\u0644 \u0627\u0644\u062a\u062d\u062f\u064a\u062b. \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649.", Toast.LENGTH_SHORT).show();
        }
    }
}
