/*
 * Watches content changes for an activity without keeping the activity alive. On each change to a
 * URI that differs from the last one seen, it posts a TaskRunnable for that URI to the main thread
 * two seconds later. The last URI sits in a static field, so every instance shares one duplicate
 * filter.
 */
package base;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.scheduler.TaskRunnable;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class PermissionObserver {

    public interface Callback {

    }

    public final WeakReference<Activity> activityRef;
    public final Callback callback;

    public PermissionObserver(Activity activity, Callback callback) {
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs this object, which must have
     * one.
     */
    public final ContentObserver contentObserver = new ContentObserver(new Handler()) {

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            try {
                // Example: changes to A, A, B, A post tasks for A, B and A; only the back-to-back
                // repeat of A is dropped.
                if (TextUtils.isEmpty(lastUri) || !Objects.equals(lastUri, uri.toString())) {
                    lastUri = uri.toString();
                } else {
                    return;
                }
            } catch (Exception exception) {
                // If reading the URI throws, the exception is printed and the task is still
                // posted.
                exception.printStackTrace();
            }

            Handler mHandler = new Handler(Looper.getMainLooper());
            // Here this is the anonymous ContentObserver, not the PermissionObserver; the 4 is
            // passed to TaskRunnable as given.
            mHandler.postDelayed(new TaskRunnable(4, this, uri), 2_000);

        }

    };

    /**
     * Static, so shared by every PermissionObserver; it is written only in onChange.
     */
    public static String lastUri;

}
