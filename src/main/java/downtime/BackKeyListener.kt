/*
 * Passes back-key events that are not key-down, or that have no event, to onBackPress and returns
 * its result, so returning true consumes the key.
 */
package downtime

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(
    private val onBackPress: () -> Boolean
) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && (event == null || event.action != KeyEvent.ACTION_DOWN))
            onBackPress()
        else
            false
    }
}
