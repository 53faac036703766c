/*
 * Routes a click to one of several unrelated targets, choosing the behaviour by the action code
 * given at construction and casting target to the type that code expects. A target that does not
 * match its action fails with ClassCastException only when the view is clicked, since nothing
 * checks the pair earlier. Any code outside 0, 1 and 3 to 7, including 2, falls to the else branch
 * and treats target as MatrimonyProfileCreationFragment.
 */
package app.ui.click

import android.app.AlertDialog
import android.view.View
import com.moengage.sdk.debugger.MoEDebuggerActivity
import display.MessageDisplayMode
import lokal.feature.matrimony.ui.fragment.profile.creation.MatrimonyProfileCreationFragment
import media.MediaControlsView
import sheets.PhotoUploadBottomSheet
import widget.ActionView

class DialogClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val holder = target as androidx.media3.ui.c_2.f_2
                val position = holder.d()
                val controlView = holder.`this$0`
                val anchorView = controlView.A
                // Position 0 passes h and position 1 passes j to f along with anchor A; any other
                // position, including a negative one, dismisses l instead.
                if (position == 0) {
                    controlView.f(controlView.h, anchorView)
                } else if (position == 1) {
                    controlView.f(controlView.j, anchorView)
                } else {
                    controlView.l.dismiss()
                }
            }
            1 -> ViewActionHandler.handleClick(target as ViewActionHandler, view)
            3 -> (target as ActionView).performAction()
            4 -> (target as MediaControlsView).player.start()
            5 -> {
                val activity = target as MoEDebuggerActivity
                val viewModel = activity.viewModel
                viewModel.instance.executor.execute(com.google.firebase.firestore.local.p_2(activity.q, 1, viewModel))
                activity.Q(activity.resources.getString(2132018803), MessageDisplayMode.TOAST)
            }
            6 -> (target as PhotoUploadBottomSheet).dismiss()
            7 -> (target as AlertDialog).dismiss()
            else -> (target as MatrimonyProfileCreationFragment).onBackClicked()
        }
    }
}
