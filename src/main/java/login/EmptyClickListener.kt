package login

import android.view.View

/** Takes clicks on a panel so that they do not reach the views below it. */
class EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View) {}
}
