/*
 * Small wrappers around Android API calls for job constraints, channel sound and receiver
 * registration.
 */
package app.helpers2;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class CompatUtils {


    public static void setBatteryNotLowRequired(JobInfo.Builder builder) {
        builder.setRequiresBatteryNotLow(true);
    }


    /**
     * Passing null for both the sound and its attributes leaves the channel silent; this has to
     * happen before the channel is created.
     */
    public static void disableSound(NotificationChannel channel) {
        channel.setSound(null, null);
    }


    public static void registerReceiverExported(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // 4 is Context.RECEIVER_NOT_EXPORTED
        context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }
}
