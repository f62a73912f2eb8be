package com.jalrerix.video.application;

import logging.Logger;

import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskExecutors;

import lang.Unit;

import functions.Function1;

import intrinsics.DefaultConstructorMarker;
import intrinsics.Intrinsics;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import params.ManagerParams;

import com.google.firebase.messaging.z_2;

import provider.ManagerProvider;

import errors.UpdateException;

import appupdate.AppUpdateInfo;
import appupdate.AppUpdateManager;
import appupdate.AppUpdateManagerImpl;
import appupdate.AppUpdateUtils;
import appupdate.PlayCoreService;
import appupdate.UpdateComponentHolder;
import appupdate.UpdateInfoTask;

import service.LazyInstance;
import service.ServiceConnector;

import taskutil.TaskFactory;

import com.jalrerix.video.mvvm.ui.fragments.ForwardingFunction;

/**
 * Asks for app update info and, when the conditions in the success callback hold, launches the
 * update flow through the given Activity; the outcome arrives through handleActivityResult.
 */
public final class AppUpdateHandler {
    public static final Companion Companion = new Companion(null);
    /**
     * Request code given to startIntentSenderForResult; handleActivityResult ignores any other
     * code, so both sides must use this constant.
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
        ManagerProvider provider;
        // The update component is created once and shared.
        synchronized (UpdateComponentHolder.class) {
            if (UpdateComponentHolder.component == null) {
                // The application context is preferred so the shared component does not keep this
                // Activity alive; the Activity is used only when that context is null.
                Context applicationContext = activity.getApplicationContext();
                ManagerParams params = new ManagerParams(applicationContext != null ? applicationContext : activity, 2);
                UpdateComponentHolder.component = new ManagerProvider(params);
            }
            provider = UpdateComponentHolder.component;
        }
        AppUpdateManager manager = (AppUpdateManager) ((LazyInstance) provider.managerInstance).get();
        Intrinsics.checkNotNullExpressionValue(manager, "create(...)");
        this.appUpdateManager = manager;
    }

    // Accessors called by the listener classes.
    public static Unit onUpdateInfo(AppUpdateHandler handler, AppUpdateInfo appUpdateInfo) {
        return checkForUpdates$lambda$0(handler, appUpdateInfo);
    }

    public static void forwardToCallback(ForwardingFunction callback, Object obj) {
        checkForUpdates$lambda$1(callback, obj);
    }

    public final void checkForUpdates() {
        AppUpdateManagerImpl manager = (AppUpdateManagerImpl) this.appUpdateManager;
        String packageName = manager.context.getPackageName();
        Logger logger = PlayCoreService.logger;
        PlayCoreService service = manager.service;
        ServiceConnector connector = service.connector;
        Task appUpdateInfoTask;
        // Without a connector no request is sent: the task fails at once with code -9, and the
        // error is logged only when PlayCore logging at level 6 (Log.ERROR) is enabled.
        if (connector == null) {
            Object[] args = {-9};
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", Logger.format(logger.tag, "onError(%d)", args));
            }
            appUpdateInfoTask = TaskFactory.forException(new UpdateException(-9));
        } else {
            logger.info("requestUpdateInfo(%s)", packageName);
            TaskCompletionSource source = new TaskCompletionSource();
            UpdateInfoTask request = new UpdateInfoTask(service, source, packageName, source);
            UpdateInfoTask wrapped = new UpdateInfoTask(connector, source, source, request);
            // The request runs on the connector's handler thread and completes the source's task
            // later.
            connector.getHandler().post(wrapped);
            appUpdateInfoTask = source.a;
        }
        Intrinsics.checkNotNullExpressionValue(appUpdateInfoTask, "getAppUpdateInfo(...)");
        ForwardingFunction callback = new ForwardingFunction(this, 2);
        z_2 listener = new z_2(callback, 2);
        // Only a success listener is attached, so a failed task starts no update and shows no
        // message. The listener runs on the main thread, where startUpdate uses the Activity.
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    private static final Unit checkForUpdates$lambda$0(AppUpdateHandler this$0, AppUpdateInfo appUpdateInfo) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The flow starts only when field a equals 2 and b holds a PendingIntent. Otherwise
        // nothing happens, and Unit is returned either way.
        if (appUpdateInfo.a == 2) {
            AppUpdateUtils.ensureInitialized();
            PendingIntent pendingIntent = appUpdateInfo.b;
            if (pendingIntent != null) {
                this$0.startUpdate(appUpdateInfo);
            }
        }
        return Unit.INSTANCE;
    }

    private static final void checkForUpdates$lambda$1(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(obj);
    }

    private final void startUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            Activity activity = this.activity;
            AppUpdateUtils.ensureInitialized();
            if (activity != null && appUpdateInfo != null) {
                PendingIntent pendingIntent = appUpdateInfo.b;
                // An update intent may only be started once.
                if (pendingIntent != null && !appUpdateInfo.c) {
                    // The flag is set before launching, so if launching throws it stays set and
                    // this info object cannot retry; a new checkForUpdates call is needed.
                    appUpdateInfo.c = true;
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE_UPDATE, null, 0, 0, 0, null);
                }
            }
        } catch (IntentSender.SendIntentException e) {
            Log.e("AppUpdateHandler", "Error starting update flow: " + e.getMessage(), e);
            Toast.makeText(this.activity, "\u0641\u0634\u0644 \u0628\u062f\u0621 \u0627\u0644\u062a\u062d\u062f\u064a\u062b. \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649.", 0).show();
        } catch (Exception e) {
            Log.e("AppUpdateHandler", "Unexpected error: " + e.getMessage(), e);
            Toast.makeText(this.activity, "\u062d\u062f\u062b \u062e\u0637\u0623 \u063a\u064a\u0631 \u0645\u062a\u0648\u0642\u0639. \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649.", 0).show();
        }
    }

    /**
     * May be called for every Activity result; codes other than REQUEST_CODE_UPDATE are ignored.
     */
    public final void handleActivityResult(int requestCode, int resultCode) {
        if (requestCode == REQUEST_CODE_UPDATE) {
            // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED, and 1 is treated as failure.
            // Any other code is only logged as a warning, with no toast.
            if (resultCode == -1) {
                Log.i("AppUpdateHandler", "Update successful.");
                Toast.makeText(this.activity, "\u062a\u0645 \u0627\u0644\u062a\u062d\u062f\u064a\u062b \u0628\u0646\u062c\u0627\u062d!", 0).show();
                return;
            }
            if (resultCode == 0) {
                Log.i("AppUpdateHandler", "Update canceled.");
                Toast.makeText(this.activity, "\u062a\u0645 \u0625\u0644\u063a\u0627\u0621 \u0627\u0644\u062a\u062d\u062f\u064a\u062b.", 0).show();
                return;
            }
            if (resultCode != 1) {
                Log.w("AppUpdateHandler", "Unexpected result code: " + resultCode);
                return;
            }
            Log.e("AppUpdateHandler", "Update failed.");
            Toast.makeText(this.activity, "\u0641\u0634\u0644 \u0627\u0644\u062a\u062d\u062f\u064a\u062b. \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649.", 0).show();
        }
    }
}
