/*
 * Listener that runs when a bottom app bar menu animation finishes. A cancel sets a flag so the
 * end callback, which Android also delivers after a cancel, returns early. Otherwise it reads the
 * bar's z0. A non-zero value is cleared, the current menu is emptied and m is called with that
 * value. Then E is called with the stored view, id and flag, plus whether z0 was non-zero.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarMenuRestoreListener extends AnimatorListenerAdapter {
    public final ActionMenuView actionMenuView;
    public boolean cancelled;
    public final BottomAppBar bottomAppBar;
    public final boolean hideOnScroll;
    public final int menuId;

    public BottomAppBarMenuRestoreListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int i, boolean z) {
        this.bottomAppBar = bottomAppBar;
        this.actionMenuView = actionMenuView;
        this.menuId = i;
        this.hideOnScroll = z;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        int i;
        if (this.cancelled) {
            return;
        }
        i = this.bottomAppBar.z0;
        boolean z = i != 0;
        // Inflate the pending menu, if any, before restoring the menu view.
        if (i != 0) {
            // z0 is zeroed before the menu is rebuilt, so the same value is applied only once.
            this.bottomAppBar.z0 = 0;
            this.bottomAppBar.getMenu().clear();
            this.bottomAppBar.m(i);
        }
        this.bottomAppBar.E(this.actionMenuView, this.menuId, this.hideOnScroll, z);
    }
}
