/*
 * Gives RecyclerView items whose view type is 3 or 4 one spacing of inset left and right and half
 * a spacing above and below, with the spacing read once from a dimension resource.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SpacingDecoration(Context context) {
        // Spacing dimension resource
        spacing = context.getResources().getDimensionPixelSize(2131165665);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int position = parent.getChildAdapterPosition(view);
        // A negative position (NO_POSITION) ends here, keeping the offsets the superclass set.
        if (position < 0) return;
        final int viewType = parent.getAdapter().getItemViewType(position);
        if (viewType == 3 || viewType == 4) {
            // Halves from neighbouring items add up, so spacing 16 gives (16, 8, 16, 8) and a 16px
            // gap, while an odd 15 rounds each half down to 7.
            outRect.set(spacing, spacing / 2, spacing, spacing / 2);
        }
    }

}
