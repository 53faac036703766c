/*
 * Publishes the text around the cursor to an input method through EditorInfo. On API 30 and above
 * the platform setter takes the whole text. Below that level, the selection and a window of at
 * most 2048 characters around it go into the extras Bundle. Out-of-range selections and password
 * fields store null text instead.
 */
package app.compat.inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

public final class SurroundingTextCompat {
    public static final String[] EMPTY_ARRAY = new String[0];

    public static void setSurroundingTextCompat(EditorInfo editorInfo, CharSequence text) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 30) {
            Api30Impl.setInitialSurroundingSubText(editorInfo, text);
            return;
        }
        // Throws NullPointerException for null text, so text is required below API 30.
        text.getClass();
        if (sdkInt >= 30) {
            Api30Impl.setInitialSurroundingSubText(editorInfo, text);
            return;
        }
        // Orders the two ends so a backwards selection still works: initialSelStart 8 and
        // initialSelEnd 3 give start 3 and end 8.
        int selectionEnd = editorInfo.initialSelStart;
        int initialSelEnd = editorInfo.initialSelEnd;
        int selectionStart = selectionEnd > initialSelEnd ? initialSelEnd : selectionEnd;
        if (selectionEnd <= initialSelEnd) {
            selectionEnd = initialSelEnd;
        }
        int length = text.length();
        // A negative start, as when no selection is known, or an end past the text clears the
        // values.
        if (selectionStart < 0 || selectionEnd > length) {
            putSurroundingTextExtras(editorInfo, null, 0, 0);
            return;
        }
        // Password inputs (text, web and number variations) never expose surrounding text.
        int typeVariation = editorInfo.inputType & 4095;
        if (typeVariation == 129 || typeVariation == 225 || typeVariation == 18) {
            putSurroundingTextExtras(editorInfo, null, 0, 0);
            return;
        }
        if (length <= 2048) {
            putSurroundingTextExtras(editorInfo, text, selectionStart, selectionEnd);
            return;
        }
        // Keep at most 2048 chars around the selection; a selection longer than 1024 is left out.
        int selectionLength = selectionEnd - selectionStart;
        // Example: with length 5000 and selection 3000 to 3010, 10 characters of selection are
        // kept and remaining is 2038. The text before is capped at 1630 and the text after gets
        // 408, so the window is 1370 to 3418 with the selection at 1630 to 1640.
        int keptSelectionLength = selectionLength > 1024 ? 0 : selectionLength;
        int textAfterLength = text.length() - selectionEnd;
        int remaining = 2048 - keptSelectionLength;
        double maxBefore = remaining * 0.8d;
        int afterLength = Math.min(textAfterLength, remaining - Math.min(selectionStart, (int) maxBefore));
        int beforeLength = Math.min(selectionStart, remaining - afterLength);
        int beforeStart = selectionStart - beforeLength;
        // Moves each edge inward by one char so a surrogate pair is never split at either end.
        if (Character.isLowSurrogate(text.charAt(beforeStart))) {
            beforeStart++;
            beforeLength--;
        }
        if (Character.isHighSurrogate(text.charAt((selectionEnd + afterLength) - 1))) {
            afterLength--;
        }
        // When the selection was dropped, only the text before and after it is joined, and head
        // and tail both equal beforeLength, a collapsed cursor.
        CharSequence concat = keptSelectionLength != selectionLength ? TextUtils.concat(text.subSequence(beforeStart, beforeLength + beforeStart), text.subSequence(selectionEnd, afterLength + selectionEnd)) : text.subSequence(beforeStart, beforeLength + keptSelectionLength + afterLength + beforeStart);
        putSurroundingTextExtras(editorInfo, concat, beforeLength, beforeLength + keptSelectionLength);
    }

    /**
     * Creates the extras Bundle when it is absent; null text still writes its key with null,
     * clearing any earlier value.
     */
    public static void putSurroundingTextExtras(EditorInfo editorInfo, CharSequence text, int selectionHead, int selectionTail) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", text != null ? new SpannableStringBuilder(text) : null);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionTail);
    }

    public static final class Api30Impl {
        public static void setInitialSurroundingSubText(EditorInfo editorInfo, CharSequence subText) {
            // Offset 0 tells the platform that the given text starts at the beginning of the
            // editor's content.
            editorInfo.setInitialSurroundingSubText(subText, 0);
        }
    }
}
