package selection.ui

/**
 * Receives the chosen photo option and its checked state from the bottom sheet.
 */
interface OptionCheckListener {

    // Called when an option is selected
    fun onOptionChecked(postMode: PhotoOption, isChecked: Boolean)
}
