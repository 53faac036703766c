package listeners

/**
 * What a profile screen does when the user acts in its package or phone-request dialog.
 */
interface ProfileActionListener {
    /** The package dialog's button for a created (1) or private (2) profile; source names which. */
    fun onDialogAction(source: String)

    /** The package dialog's button when contact unlocks ran out; action is the popup's type. */
    fun onContactAction(action: String)

    /** The phone-request dialog's upgrade button. */
    fun onPrivateProfileSelected(source: String)
}
