/*
 * Adds a disclaimer banner at the bottom of an activity's content and keeps the content container
 * in a weak reference; ClickDispatcher action 0 removes the banner from its own parent. show returns
 * early when the banner view is already present, so repeated calls add at most one banner per container.
 */
package Qa

import android.app.Activity
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.datepicker.n_2
import java.lang.ref.WeakReference
import java.util.regex.Pattern

object DisclaimerBanner {

    @JvmField
    val NUMERIC_PATTERN: Pattern = Pattern.compile("^[0-9]+$")

    @JvmField
    var bannerHost: WeakReference<ViewGroup>? = null

    @JvmStatic
    fun show(activity: Activity?) {
        if (activity == null) {
            return
        }
        val window = activity.window ?: return
        // This is overwritten on every call, even when the banner already exists, so it always
        // points at the most recent activity's content.
        bannerHost = WeakReference(window.decorView.findViewById<ViewGroup>(android.R.id.content))
        val viewGroup = bannerHost?.get()
        if (viewGroup?.findViewById<View>(2131363322) != null) {
            return
        }
        val viewInflate = activity.layoutInflater.inflate(2131558905, null)
        val textView = viewInflate.findViewById<TextView>(2131363321)
        val imageView = viewInflate.findViewById<ImageView>(2131362058)
        val string = activity.getString(2132019415)
        // The text between the first and the last asterisk is shown in bold
        val indexOf = string.indexOf("*")
        val lastIndexOf = string.lastIndexOf("*")
        val spannableString = SpannableString(string.replace("*", ""))
        // Example: for "a*bc*d", indexOf is 1 and lastIndexOf is 4; the stripped "abcd" is styled
        // over 1 to 3, covering "bc".
        spannableString.setSpan(StyleSpan(1), indexOf, lastIndexOf - 1, 0)
        textView.text = spannableString
        imageView.setOnClickListener(ClickDispatcher(activity, 0))
        textView.setOnClickListener(n_2(activity, 2))
        // -1 and -2 give match-parent width and wrap-content height, and gravity 80 pins the
        // banner to the bottom.
        val layoutParams = FrameLayout.LayoutParams(-1, -2)
        layoutParams.gravity = 80
        viewInflate.layoutParams = layoutParams
        val viewGroup2 = bannerHost?.get()
        viewGroup2?.addView(viewInflate)
    }
}
