/*
 * Builds and posts one notification on the "Recommendation" channel. It builds a launch intent
 * that carries the id, the channel and an optional uri, and stops if no activity can handle that
 * intent. Otherwise it reports the notification info through the given UriPathResolver. It then
 * fills an r_2 with a pending intent, a sound, a colour, a style and a custom layout showing the
 * title and body, and passes the result to a w_2 under the same id.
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

import resolvers.UriPathResolver;

import lokal.libraries.common.utils.NotificationUtils;
import lokal.libraries.common.utils.PreferenceUtils;

import w1.r_2;
import w1.t_2;
import w1.w_2;

public final class RecommendationNotifier {

    /**
     * The id is used three ways: as an intent extra, as the pending intent request code and as the
     * number the notification is posted under. A repeat call with the same id therefore reuses all
     * three.
     */
    public static void showRecommendationNotification(Context context, int id, String title,
                                                      String body, String uriString, String action,
                                                      UriPathResolver resolver) {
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
        if (!NavigationHelper.isIntentSupported(context, intent)) {
            return;
        }
        resolver.resolve(NotificationUtils.buildNotificationInfo(context, String.valueOf(id), lastPathSegment, String.valueOf(-1), "Recommendation", 4, null), null, null);
        PendingIntent activity = PendingIntent.getActivity(context, id, intent, 201326592);
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        t_2 style = new t_2();
        r_2 builder = new r_2(context, context.getPackageName() + "_Recommendation");
        builder.g = activity;
        builder.G.icon = 2131231294;
        builder.c(1);
        builder.g(defaultUri);
        builder.x = context.getResources().getColor(2131099827);
        builder.d(8, true);
        builder.d(16, true);
        builder.h(style);
        // Title and body are parsed as HTML, so tags become styling. The same RemoteViews instance
        // is then set on both z and B.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131558857);
        remoteViews.setTextViewText(2131363351, Html.fromHtml(title, 0));
        remoteViews.setTextViewText(2131361964, Html.fromHtml(body, 0));
        builder.z = remoteViews;
        builder.B = remoteViews;
        // When the grouping preference is off or missing, q is set to this notification's own id.
        if (!PreferenceUtils.getBoolean(context, "is_notification_grouping_active", false)) {
            builder.q = String.valueOf(id);
        }
        if (Build.VERSION.SDK_INT <= 25) {
            builder.j = NotificationUtils.getPriority(4);
        }
        try {
            context.getPackageName();
            new w_2(context).a(null, id, builder.a());
        } catch (Exception exception) {
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }
}
