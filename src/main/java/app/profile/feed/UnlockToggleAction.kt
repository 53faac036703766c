/*
 * Passes photo pager taps to the listener's toggle with the holder's position, its profile and
 * false.
 */
package app.profile.feed

class UnlockToggleAction(private val viewHolder:
        MatrimonyProfileDelegate.MatrimonyProfileViewHolder) : (Int) -> Unit {
    override fun invoke(position: Int) {
        viewHolder.listener?.onStateToggle(viewHolder.position, viewHolder.profile, false)
    }
}
