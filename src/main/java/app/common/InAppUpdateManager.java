/*
 * Drives an in-app update flow through UpdateManager and reports its progress. The constructor
 * keeps a per-day counter in preferences: same calendar day as the stored update_prev_launch_time
 * increments it, otherwise it resets to 0. checkForUpdate runs only when the
 * is_inapp_update_allowed preference is true, then fetches update info and attaches success,
 * complete and failure listeners. startUpdate logs an analytics event, registers this object for
 * install-state callbacks, stamps the launch time and starts the flow, unregistering if that
 * throws. onStateUpdate turns each install status into a message, logs it and shows toasts,
 * offering a restart snackbar once the download finishes.
 */
package app.common;

import app.R;
import util.DrawableLoader;

import toast.ToastUtils;

import app.analytics.AnalyticsTracker;
import app.analytics.params.AnalyticsEventBuilder;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

import callbacks.UpdFailureListener;

import hashing.BooleanHashCombiner;

import lokal.libraries.common.utils.PreferenceUtils;
import lokal.libraries.common.utils.SnackbarUtils;

import views.ViewClickListener;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import notifications.NotificationHandler;

import android.app.Activity;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;

public final class InAppUpdateManager implements InstallStateUpdatedListener {

    /**
     * Used as the default for the daily counter and for the update type read from preferences.
     */
    public static final int NONE = 0;

    /** The request code the update flow is started with. */
    public static final int UPDATE_REQUEST_CODE = 1101;

    private static final String TAG = "debug_app : " + InAppUpdateManager.class.getSimpleName();

    public final Activity activity;

    public final AnalyticsTracker analytics;
    public final AppUpdateManager updateManager;
    /**
     * Public and only read in the code shown; it is logged as upd_verison, so -1 is sent until
     * something assigns it.
     */
    public int updateVersion = -1;

    public InAppUpdateManager(Activity activity, AppUpdateManager appUpdateManager, AnalyticsTracker analyticsTracker) {
        analyticsTracker.defaultScreenName = "in_app_update";
        this.analytics = analyticsTracker;
        this.updateManager = appUpdateManager;
        this.activity = activity;

        // Defaults to 0L, so with no stored time the previous date is the epoch, isSameDay is
        // false and the counter is written as 0.
        long inAppUpdatePreviousLaunchTime =
                PreferenceUtils.getLong(activity, "update_prev_launch_time", 0L);

        Date uPrevousDate = new Date(inAppUpdatePreviousLaunchTime);
        Date currentDate = new Date(System.currentTimeMillis());

        if (DrawableLoader.isSameDay(uPrevousDate, currentDate)) {
            // Read with default 0 and written back one higher; a stored 2 becomes 3. The day is
            // compared against the last time startUpdate ran, not the last construction.
            int currentUpdateCount = PreferenceUtils.getInt(activity, NONE, "update_launch_count_per_day");
            PreferenceUtils.putInt(activity, ++currentUpdateCount, "update_launch_count_per_day");
        } else {
            PreferenceUtils.putInt(activity, NONE, "update_launch_count_per_day");
        }
    }

    @Override
    public void onStateUpdate(InstallState state) {
        String installationState;

        // Statuses not listed here produce an empty string, which is still logged as status.
        switch (state.installStatus()) {
            case 0:
                installationState = activity.getString(R.string.upd_state_unknown_error);
                break;
            case 1:
                installationState = activity.getString(R.string.update_install_pending);
                break;
            case 2:
                installationState = activity.getString(2132017886);
                break;
            case 11:
                installationState = activity.getString(R.string.upd_state_downloaded);
                break;
            case 3:
                installationState = activity.getString(R.string.upd_state_installing);
                break;
            case 4:
                installationState = activity.getString(R.string.upd_state_installed);
                break;
            case 10:
                installationState = activity.getString(R.string.upd_state_canceled);
                break;
            case 6:
                installationState = activity.getString(R.string.upd_state_canceled);
                break;
            case 5:
                installationState = activity.getString(R.string.upd_state_failed);
                break;
            default:
                installationState = "";
                break;
        }

        // Every status except 2 is logged, carrying the stored current_version (default -1),
        // updateVersion and the mapped text.
        if (state.installStatus() != 2) {
            AnalyticsEventBuilder params = new AnalyticsEventBuilder();
            String currVersion = String.valueOf(PreferenceUtils.getInt(activity, -1, "current_version"));
            Bundle bundle = params.bundle;
            if (currVersion != null) {
                bundle.putString("curr_version", currVersion);
            }
            String updVersion = String.valueOf(updateVersion);
            if (updVersion != null) {
                bundle.putString("upd_verison", updVersion);
            }
            if (installationState != null) {
                bundle.putString("status", installationState);
            }
            analytics.logScreenView(bundle, "in_app_update_status");
        }

        // Statuses 1 and 2 and unlisted codes show no toast; 11 also puts up the restart snackbar.
        switch (state.installStatus()) {
            case 0:
                ToastUtils.showToast(activity, activity.getString(R.string.upd_state_unknown_error));
                break;
            case 11:
                ToastUtils.showToast(activity, activity.getString(R.string.upd_state_downloaded));
                showRestartSnackbar();
                break;
            case 3:
                ToastUtils.showToast(activity, activity.getString(R.string.upd_state_installing));
                break;
            case 4:
                ToastUtils.showToast(activity, activity.getString(R.string.upd_state_installed));
                break;
            case 10:
                ToastUtils.showToast(activity, activity.getString(R.string.upd_state_canceled));
                break;
            case 6:
                ToastUtils.showToast(activity, activity.getString(R.string.upd_state_canceled));
                break;
            case 5:
                ToastUtils.showToast(activity, activity.getString(R.string.upd_state_failed));
                break;
        }
    }

    public void checkForUpdate() {
        SharedPreferences mPrefs;
        // With a null activity the preference cannot be read, so isEnabled ends up false and no
        // check is made.
        if (activity == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
            mPrefs = null;
        } else {
            mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        }
        // The flag defaults to false, so updates stay off until the preference is set to true.
        boolean isEnabled = mPrefs != null && mPrefs.getBoolean("is_inapp_update_allowed", false);
        if (!isEnabled) {
            return;
        }
        // Fetch the update info and react to its result.
        Task<AppUpdateInfo> appUpdateInfoTask = updateManager.getAppUpdateInfo();

        // Each listener is attached to the same task; the success listener receives this manager.
        appUpdateInfoTask.addOnSuccessListener(new NotificationHandler(this, false));
        appUpdateInfoTask.addOnCompleteListener(new BooleanHashCombiner());
        appUpdateInfoTask.addOnFailureListener(new UpdFailureListener(10));

    }

    public void showRestartSnackbar() {
        Snackbar snackbar =
                Snackbar.make(
                        activity.getWindow().getDecorView(),
                        activity.getResources().getString(R.string.upd_state_downloaded_message),
                        Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction(
                activity.getString(R.string.restart),
                new ViewClickListener(this, 4));

        @ColorInt int actionColor = activity.getResources().getColor(R.color.light_blue);

        // Assumes the snackbar's first child is a SnackbarContentLayout; the cast fails with
        // ClassCastException otherwise.
        ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        TextView snackbarActionView =
                ((SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView();
        snackbarActionView.setTextColor(actionColor);

        SnackbarUtils.applyNavBarMargin(snackbar);

        snackbar.show();
    }

    public void startUpdate(AppUpdateInfo appUpdateInfo) {
        int versionCode = appUpdateInfo.availableVersionCode();

        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        // Same analytics bundle as onStateUpdate, but the version comes from the fetched
        // UpdateInfo rather than the updateVersion field.
        String currVersion = String.valueOf(PreferenceUtils.getInt(activity, -1, "current_version"));
        Bundle bundle = builder.bundle;
        if (currVersion != null) {
            bundle.putString("curr_version", currVersion);
        }
        String updVersion = String.valueOf(appUpdateInfo.availableVersionCode());
        if (updVersion != null) {
            bundle.putString("upd_verison", updVersion);
        }
        analytics.logScreenView(bundle, "in_app_update_triggered");

        if (updateManager != null) {
            // Registered before starting the flow so no install-state change is missed.
            updateManager.registerListener(this);
        }

        try {
            // Request the update.
            PreferenceUtils.putLong(activity, "update_prev_launch_time", System.currentTimeMillis());
            // The update type comes from the inapp_update_type preference, 0 when unset.
            updateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    PreferenceUtils.getInt(activity, NONE, "inapp_update_type"),
                    // The current activity making the update request.
                    activity,
                    UPDATE_REQUEST_CODE);

        } catch (IntentSender.SendIntentException e) {
            e.getMessage();
            e.printStackTrace();
            // The flow never started, so the listener is removed to stop callbacks tied to this
            // attempt.
            if (updateManager != null) {
                updateManager.unregisterListener(this);
            }
        }
    }

}
