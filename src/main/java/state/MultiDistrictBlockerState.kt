package state

/** Whether the multi-district info screen is due after login; stored by ordinal. */
enum class MultiDistrictBlockerState {
    DO_NOT_SHOW,
    SHOW_SCREEN,
    ALREADY_SHOWN
}
