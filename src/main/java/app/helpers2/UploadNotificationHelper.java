/*
 * Shows and updates the progress notification for one attachment submission. Each call adds a
 * cancel action pointing at LokalUploadService, uses the submission's id for both the pending
 * intent and the notification, and posts through a shared NotificationManagerCompat. Submissions with id -1111 also open
 * MatrimonyVerificationActivity when tapped.
 */
package app.helpers2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;

import lokal.feature.matrimony.services.LokalUploadService;
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;
import lokal.libraries.common.api.datamodels.interfaces.SubmissionAttachments;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class UploadNotificationHelper {
    public final Context context;
    public final NotificationManagerCompat notificationManager;
    /**
     * Decoded once in the constructor and reused by every call, so the resource is not decoded
     * again on each progress update.
     */
    public final Bitmap largeIcon;

    /**
     * Creates a new UploadNotificationHelper for the given context.
     *
     * @param context The context used for notification setup
     */
    public UploadNotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = NotificationManagerCompat.from(context);
        this.largeIcon = BitmapFactory.decodeResource(context.getResources(), 2131231293);
    }

    /**
     * Displays or updates an upload notification with a cancel action.
     *
     * @param service         Upload service
     * @param submission      Attachment submission
     * @param builder         Notification builder
     * @param progress        First value shown in the notification text
     * @param imagesRemaining Second value shown in the notification text
     */
    public void showUploadNotification(LokalUploadService service,
                                       SubmissionAttachments submission,
                                       NotificationCompat.Builder builder,
                                       int progress,
                                       int imagesRemaining) {
        // The submission id serves as the request code and the notification id, so later calls for
        // the same submission replace its notification. FLAG_UPDATE_CURRENT then updates the
        // cancel intent's extras.
        final int notificationId = submission.getId();
        Intent cancelIntent = new Intent(service, LokalUploadService.class);
        cancelIntent.putExtra("submission_extra", (Parcelable) submission);
        // LokalUploadService tells this request apart by the action "set", with the submission
        // passed as a parcelable extra.
        cancelIntent.setAction("set");
        PendingIntent cancelPendingIntent = PendingIntent.getService(
                service,
                notificationId,
                cancelIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        builder.setProgress(0, 0, false);
        builder.setOngoing(false);
        // The string resource takes progress as its first format argument and imagesRemaining as
        // its second, so the argument order has to match the resource.
        builder.setContentText(service.getResources().getString(2132018931, Integer.valueOf(progress), Integer.valueOf(imagesRemaining)));
        builder.setAutoCancel(true);
        String actionText = service.getString(2132019393);
        NotificationCompat.Action cancelAction = new NotificationCompat.Action(2131231613, actionText, cancelPendingIntent);
        // The cancel action is added on every call, so a builder passed in repeatedly gets
        // one more action each time.
        builder.addAction(cancelAction);
        builder.setLargeIcon(largeIcon);
        // Only the submission with id -1111 gets this tap target, which reopens
        // MatrimonyVerificationActivity carrying the submission and a flag saying the upload
        // failed.
        if(submission.getId() == -1111) {
            final int id = submission.getId();

            Intent fileUploadIntent = new Intent(service, MatrimonyVerificationActivity.class);
            fileUploadIntent.putExtra("is_from_matrimony_docs_upload_failed", true);
            fileUploadIntent.putExtra("matrimony_docs_upload_submission", (Parcelable) submission);

            PendingIntent filePendingIntent = PendingIntent.getActivity(service,
                    id, fileUploadIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(filePendingIntent);
        }
        // Posted with the package name as tag along with the submission id, so only a matching tag
        // and id replaces or targets this notification.
        notificationManager.notify(service.getPackageName(), submission.getId(), builder.build());
    }
}
