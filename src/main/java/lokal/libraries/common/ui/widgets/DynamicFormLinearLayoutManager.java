/*
 * LinearLayoutManager that keeps its parent's layout and changes only three boolean hooks, each of
 * which always returns false. Both constructors pass their arguments straight to the superclass:
 * one for inflation from XML attributes and one taking a context and an orientation.
 */
package lokal.libraries.common.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DynamicFormLinearLayoutManager extends LinearLayoutManager {
    public DynamicFormLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    // Never scrolls to bring a requested child rectangle on screen.
    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView recyclerView, View child, Rect rect, boolean immediate) {
        return false;
    }

    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView recyclerView, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }

    public DynamicFormLinearLayoutManager(Context context, int i) {
        super(context, i, false);
    }
}
