/*
 * Context-available callback that forwards to AbstractActivity.inject, so injection waits until
 * the activity has a context; the activity registers it in its own constructor.
 */
package base;

import android.content.Context;

import contextaware.ContextAvailableListener;

public final class ActivityContextListener implements ContextAvailableListener {

    public final AbstractActivity owner;

    public ActivityContextListener(AbstractActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        owner.inject();
    }
}
