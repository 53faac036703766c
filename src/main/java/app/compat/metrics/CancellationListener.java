/*
 * Bridges a CancellationSignal to the stored callback: cancelling the signal calls the callback's
 * cancel with a null argument.
 */
package app.compat.metrics;

import android.os.CancellationSignal;

import app.log.CancellationCallback;
import app.log.CompletionCallback;

public final class CancellationListener implements CancellationSignal.OnCancelListener {
    public final CancellationCallback callback;

    public CancellationListener(CompletionCallback completionCallback) {
        callback = completionCallback;
    }

    @Override
    public final void onCancel() {
        callback.cancel(null);
    }
}
