/*
 * Wraps an input connection so that content an input method commits is first offered to a callback
 * as InputContentInfoCompat. Only when the callback returns false does the wrapped connection
 * handle it.
 */
package app.compat.inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.content.InputContentCallback;

public final class InputConnectionCompat extends InputConnectionWrapper {
    public final ContentCallback callback;

    public InputConnectionCompat(InputConnection inputConnection, InputContentCallback inputContentCallback) {
        super(inputConnection, false);
        callback = inputContentCallback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputContentInfoCompat inputContentInfoCompat = null;
        // Below API 25, or when the info is null, the callback receives null rather than a
        // wrapper.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            inputContentInfoCompat = new InputContentInfoCompat(new InputContentInfoCompat.InputContentInfoApi25(inputContentInfo));
        }
        // The stored callback must be an InputContentCallback, or this cast fails.
        if (((InputContentCallback) callback).onCommitContent(inputContentInfoCompat, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
