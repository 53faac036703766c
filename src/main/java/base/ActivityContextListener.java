/*
 * Context-available callback that forwards to AbstractActivity.inject, so injection waits until
 * the activity has a context; the activity registers it in its own constructor.
 */
package base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {

    public final AbstractActivity owner;

    public ActivityContextListener(AbstractActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        owner.inject();
    }
}
