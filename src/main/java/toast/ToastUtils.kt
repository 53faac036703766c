package toast

import android.content.Context
import android.view.View
import android.widget.Toast

/** Short toasts; a null context or message shows nothing. */
object ToastUtils {

    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        if (context == null || message == null) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** A short toast that shows the given view; the message is what accessibility reads of it. */
    @JvmStatic
    fun showToast(context: Context?, message: String?, view: View) {
        if (context == null) return
        view.contentDescription = message
        @Suppress("DEPRECATION")
        Toast(context).apply { duration = Toast.LENGTH_SHORT; this.view = view }.show()
    }

    @JvmStatic
    fun showToast(context: Context?, gravity: Int, message: String?) {
        if (context == null || message == null) return
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        toast.setGravity(gravity, 0, 0)
        toast.show()
    }

    @JvmStatic
    fun show(context: Context?, message: String?) = showToast(context, message)

    /** True for a text that holds more than blanks. */
    @JvmStatic
    fun isValid(text: String?): Boolean = !text.isNullOrBlank()
}
