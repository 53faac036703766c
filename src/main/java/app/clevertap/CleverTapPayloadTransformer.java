/*
 * Contract for a step that takes a CleverTap payload Bundle with its context, config and the
 * current PutFloatAction, and returns a PutFloatAction.
 */
package app.clevertap;

import android.content.Context;
import android.os.Bundle;

import lokal.libraries.common.utils.PutFloatAction;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

public interface CleverTapPayloadTransformer {
    PutFloatAction process(
            Context context,
            Bundle bundle,
            PutFloatAction action,
            CleverTapInstanceConfig clevertapConfig);
}
