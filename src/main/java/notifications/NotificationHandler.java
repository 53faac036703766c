package notifications;

import app.common.InAppUpdateManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import lokal.libraries.common.utils.PreferenceUtils;

/**
 * The update info that InAppUpdateManager.checkForUpdate fetched: an update of the configured type
 * (inapp_update_type) on offer starts the update flow; on a resumed screen an update already
 * downloaded only asks for the restart.
 */
public final class NotificationHandler implements OnSuccessListener<AppUpdateInfo> {
    public final InAppUpdateManager manager;
    public final boolean resumed;

    public NotificationHandler(InAppUpdateManager manager, boolean resumed) {
        this.manager = manager;
        this.resumed = resumed;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (resumed && info.installStatus() == InstallStatus.DOWNLOADED) {
            manager.showRestartSnackbar();
            return;
        }
        int type = PreferenceUtils.getInt(manager.activity, InAppUpdateManager.NONE, "inapp_update_type");
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(type)) {
            manager.updateVersion = info.availableVersionCode();
            manager.startUpdate(info);
        }
    }
}
