/*
 * FrameLayout whose height is capped at a size read once from the first entry of the
 * maxHeightFrameLayout styleable. A value of 0, the default, leaves measuring as FrameLayout does
 * it.
 */
package lokal.libraries.common.ui.widgets;

import lokal.feature.matrimony.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MaxHeightFrameLayout extends FrameLayout {
    public final int maxHeight;

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightFrameLayout);
        try {
            maxHeight = obtainStyledAttributes.getDimensionPixelSize(0, 0);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the dimension throws.
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        if (maxHeight > 0) {
            height = maxHeight;
            // AT_MOST lets content be shorter than the cap but never taller. With a 400 px cap,
            // 600 px of content measures 400 px and 250 px stays 250 px. The parent's own height
            // spec is replaced, not combined.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
