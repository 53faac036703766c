package callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** A failed Play task; kind 10: the in-app update info request, reported to Crashlytics. */
public final class UpdFailureListener implements OnFailureListener {
    public final int kind;

    public UpdFailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        if (kind == 10) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
