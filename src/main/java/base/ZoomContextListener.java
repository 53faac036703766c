/*
 * Context-available callback that forwards to BaseZoomActivity.inject once the activity has a
 * context.
 */
package base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ZoomContextListener implements OnContextAvailableListener {

    public final BaseZoomActivity owner;

    public ZoomContextListener(BaseZoomActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        owner.inject();
    }

}
