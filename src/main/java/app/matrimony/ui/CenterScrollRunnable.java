/*
 * Centres one RecyclerView item horizontally when run. It looks up the item's view by position in
 * the layout manager and, if that view is laid out, scrolls the list by the distance between the
 * item's centre and the list's centre.
 */
package app.matrimony.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;

/**
 * Center scroll runnable for RecyclerView.
 */
public final class CenterScrollRunnable implements Runnable {
    public final LinearLayoutManager layoutManager;
    public final int position;
    public final RecyclerView recyclerView;

    public CenterScrollRunnable(
            LinearLayoutManager layoutManager,
            int position,
            RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.position = position;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        int stability = MatrimonyPackageListingActivity.STABILITY;
        View view = this.layoutManager.findViewByPosition(this.position);
        // A null view means the position is not currently laid out, and then nothing scrolls.
        if (view != null) {
            RecyclerView recyclerView = this.recyclerView;
            // With list width 1000, item left 700 and item width 200, the offset is 100 + 700 -
            // 500 = 300. Integer division drops odd halves.
            int halfWidth = recyclerView.getWidth() / 2;
            int left = view.getLeft();
            // Scroll so the item's center lines up with the list's center
            recyclerView.smoothScrollBy(view.getWidth() / 2 + left - halfWidth, 0);
        }
    }
}
