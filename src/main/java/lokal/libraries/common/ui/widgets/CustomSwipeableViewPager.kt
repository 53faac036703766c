/*
 * Wraps ViewPager so swiping can be switched off: while paging is disabled, both touch
 * interception and touch handling return false, so the pager ignores drags. The starting state
 * comes from a styled boolean attribute that defaults to true, and setPagingEnabled changes it at
 * runtime.
 */
package lokal.libraries.common.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import lokal.libraries.common.R

class CustomSwipeableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var pagingEnabled = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomSwipeableViewPager)
        pagingEnabled = a.getBoolean(0, true)
        a.recycle()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (this.pagingEnabled) {
            try {
                super.onInterceptTouchEvent(event)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                false
            }
        } else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (this.pagingEnabled) super.onTouchEvent(event) else false
    }

    fun setPagingEnabled(enabled: Boolean) {
        this.pagingEnabled = enabled
    }
}
