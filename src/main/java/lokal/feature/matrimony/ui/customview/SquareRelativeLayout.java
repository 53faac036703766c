/*
 * RelativeLayout whose height follows its width, so the gallery grid shows square cells.
 */
package lokal.feature.matrimony.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec, so children and layout are measured against
        // the width. For example, an exact 120px width also measures the height as exactly 120px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
