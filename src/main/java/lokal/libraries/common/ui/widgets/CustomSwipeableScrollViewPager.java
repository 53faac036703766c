/*
 * ViewPager whose swiping can be switched off and whose height comes from one child instead of the
 * space it is offered. pagingEnabled starts from the first entry of the swipeableViewPager
 * styleable, defaulting to true, and setPagingEnabled can change it later. Both touch handlers
 * read the flag on every event, so a change takes effect with the next touch.
 */
package lokal.libraries.common.ui.widgets;

import lokal.libraries.common.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomSwipeableScrollViewPager extends ViewPager {
    /**
     * When false, touches are neither handled nor intercepted, so the pages never move under the
     * finger.
     */
    public boolean pagingEnabled;
    /**
     * Index of the child whose height sizes the pager in onMeasure; it starts at 0, the first
     * child.
     */
    public int childIndex;

    public CustomSwipeableScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.childIndex = 0;
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.swipeableViewPager);
        pagingEnabled = arr.getBoolean(0, true);
        arr.recycle();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The short-circuit keeps super from ever seeing the event while paging is off.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    // Sizes the pager to the measured height of the child at childIndex.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            View childAt = getChildAt(childIndex);
            if (childAt != null) {
                // Measuring the child with an unspecified height lets it report its natural
                // height. For example, 300 px of content yields an exact 300 px spec for the
                // pager.
                childAt.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(childAt.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
