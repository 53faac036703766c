/*
 * Builds and posts one notification on the "Recommendation" channel. It builds a launch intent
 * that carries the id, the channel and an optional uri, and stops if no activity can handle that
 * intent. Otherwise it reports the notification info through the given NotificationBuildListener. It
 * then fills a NotificationCompat.Builder with a pending intent, a sound, a colour, a style and a
 * custom layout showing the title and body, and posts the result under the same id.
 */
package app.helpers2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import navigation.NavigationHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import notification.NotificationBuildListener;

import lokal.libraries.common.utils.NotificationUtils;
import lokal.libraries.common.utils.PreferenceUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class RecommendationNotifier {

    /**
     * The id is used three ways: as an intent extra, as the pending intent request code and as the
     * number the notification is posted under. A repeat call with the same id therefore reuses all
     * three.
     */
    public static void showRecommendationNotification(Context context, int id, String title,
                                                      String body, String uriString, String action,
                                                      NotificationBuildListener resolver) {
        NotificationUtils.createChannel(context, "Recommendation");
        Intent intent = new Intent();
        intent.putExtra("notification_id_extra", id);
        intent.putExtra("channel", "Recommendation");
        intent.putExtra("importance", 4);
        intent.putExtra("is_personalized", false);
        intent.putExtra("notification_category_name", "");
        if (!TextUtils.isEmpty(null)) {
            intent.putExtra("notification_type", (String) null);
        }
        String lastPathSegment;
        if (uriString != null) {
            intent.putExtra("uri", uriString);
            // getLastPathSegment returns null for a uri without a path, and that null goes into
            // the notification info. A null uriString gives "-1" instead.
            lastPathSegment = Uri.parse(uriString).getLastPathSegment();
        } else {
            lastPathSegment = "-1";
        }
        intent.setAction(action);
        // This return comes before resolve, so an action with no handler records nothing and posts
        // nothing.
        if (!NavigationHelper.canResolve(context, intent)) {
            return;
        }
        resolver.onNotificationBuilt(NotificationUtils.buildAnalyticsBundle(context, String.valueOf(id), lastPathSegment, String.valueOf(-1), "Recommendation", 4, null), null, null);
        PendingIntent activity = PendingIntent.getActivity(context, id, intent, 201326592);
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        NotificationCompat.DecoratedCustomViewStyle style = new NotificationCompat.DecoratedCustomViewStyle();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName() + "_Recommendation");
        builder.setContentIntent(activity);
        builder.setSmallIcon(2131231294);
        builder.setDefaults(1);
        builder.setSound(defaultUri);
        builder.setColor(context.getResources().getColor(2131099827));
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(true);
        builder.setStyle(style);
        // Title and body are parsed as HTML, so tags become styling. The same RemoteViews instance
        // is then set as both the content view and the big content view.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131558857);
        remoteViews.setTextViewText(2131363351, Html.fromHtml(title, 0));
        remoteViews.setTextViewText(2131361964, Html.fromHtml(body, 0));
        builder.setCustomContentView(remoteViews);
        builder.setCustomBigContentView(remoteViews);
        // When the grouping preference is off or missing, the group is this notification's own id.
        if (!PreferenceUtils.getBoolean(context, "is_notification_grouping_active", false)) {
            builder.setGroup(String.valueOf(id));
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            builder.setPriority(NotificationUtils.mapCode(4));
        }
        try {
            context.getPackageName();
            NotificationManagerCompat.from(context).notify(null, id, builder.build());
        } catch (Exception exception) {
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }
}
