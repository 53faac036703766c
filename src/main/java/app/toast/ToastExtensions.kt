package app.toast

import android.content.Context
import toast.ToastUtils

/** Shows a short toast with the message from this context. */
fun Context.showToast(message: String?) = ToastUtils.showToast(this, message)
