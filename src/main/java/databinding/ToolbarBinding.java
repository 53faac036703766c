/*
 * Binding of the progress overlay that covers the profile form while a save runs: a full-screen
 * RelativeLayout root and the message shown under the spinner.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;

import lokal.feature.matrimony.R;

public final class ToolbarBinding {
    @NonNull public final View rootLayout;
    @NonNull public final View messageText;

    private ToolbarBinding(@NonNull View rootLayout, @NonNull View messageText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        View messageText = rootView.findViewById(R.id.creat_overlay_message);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.creat_overlay_message)));
        }
        return new ToolbarBinding(rootView, messageText);
    }
}
