package hashing;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import logging.Logger;

/** Logs the end of an in-app update info request, whether it succeeded or not. */
@SuppressWarnings("rawtypes")
public final class BooleanHashCombiner implements OnCompleteListener {
    @Override
    public void onComplete(Task task) {
        Logger.print("in-app update info request complete, successful: " + task.isSuccessful());
    }
}
