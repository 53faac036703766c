package views;

import android.view.View;

import app.common.InAppUpdateManager;

/** A tapped view; kind 4: the restart action of the in-app update snackbar, which installs the update. */
public final class ViewClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ViewClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 4) {
            ((InAppUpdateManager) owner).updateManager.completeUpdate();
        }
    }
}
