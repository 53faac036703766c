/*
 * Stateless notification helpers that work only from their arguments and the given Context.
 * Channel setup is skipped below API 26. The analytics bundle marks a notification as built or
 * blocked from the subscription check and attaches optional keys only when their values exist.
 * Importance values are turned into priority numbers by a fixed table.
 */
package lokal.libraries.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.analytics.params.AnalyticsEventBuilder;
import notifications.NotificationUtilsImpl;

public final class NotificationUtils {
    public static void createChannel(Context context, String channelName) {
        // NotificationChannel exists only from API 26, so older releases do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = context.getResources().getString(2132017458);
            // The channel id is the package name, an underscore and channelName, for example
            // "com.example_News"; users see channelName itself.
            NotificationChannel notificationChannel = new NotificationChannel(context.getPackageName() + "_" + channelName, channelName, 5);
            context.getPackageName();
            notificationChannel.setDescription(description);
            notificationChannel.setLightColor(-256);
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
            // A channel whose id is the bare package name is removed before the new one is
            // created, so only the suffixed id remains.
            notificationManager.deleteNotificationChannel(context.getPackageName());
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static Bundle buildAnalyticsBundle(Context context, String notificationId, String postId, String categoryId, String channel, int importance, String type) {
        String status = "built";
        String blockedStatus = "blocked";
        NotificationUtilsImpl impl = new NotificationUtilsImpl(context);
        // status becomes "blocked" when the checker reports notifications are off; otherwise it
        // stays "built".
        if (!NotificationUtilsImpl.SubscriptionChecker.isEnabled(impl.manager)) {
            status = blockedStatus;
        }
        AnalyticsEventBuilder notificationEvent = new AnalyticsEventBuilder();
        notificationEvent.setNotificationId(notificationId);
        Bundle bundle = notificationEvent.bundle;
        bundle.putString("category_id", categoryId);
        // channel and post_id are added only when non-null, so consumers must treat them as
        // optional.
        if (channel != null) {
            bundle.putString("channel", channel);
        }
        bundle.putInt("importance", importance);
        bundle.putString("status", status);
        notificationEvent.setType(type);
        // The day count key is added only for events that carry a type.
        if (type != null) {
            String dayCount = String.valueOf(AppPrefs.getDaysSinceFirstLaunch(context));
            if (dayCount != null) {
                bundle.putString("matrimony_day_count", dayCount);
            }
        }
        if (postId != null) {
            bundle.putString("post_id", postId);
        }
        return bundle;
    }

    public static int getNotificationId(Intent intent) {
        // 0 is returned for a null intent, a missing extra and a stored 0 alike.
        if (intent == null) {
            return 0;
        }
        if (intent.hasExtra("notification_id_extra")) {
            return intent.getIntExtra("notification_id_extra", 0);
        }
        return 0;
    }

    public static int mapCode(int importance) {
        // Importance maps to priority as follows: 1 gives -2 and 2 gives -1. 3, 0 and -1000 give
        // 0, and 4 gives 1. Any other value, such as 5, gives 2.
        if (-1000 == importance || 0 == importance) {
            return 0;
        }
        if (1 == importance) {
            return -2;
        }
        if (2 == importance) {
            return -1;
        }
        if (3 == importance) {
            return 0;
        }
        if (4 == importance) {
            return 1;
        }
        return 2;
    }
}
