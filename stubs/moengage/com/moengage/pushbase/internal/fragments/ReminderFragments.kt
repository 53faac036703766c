/*
 * STAND-IN for the MoEngage push-base module (com.moengage:push-base, not served here).
 * The log lines of its remind-later date, time and dialog fragments, which the in-app module's
 * merged log classes return for their last kinds. The fragments themselves are not used here.
 */
package com.moengage.pushbase.internal.fragments

object DatePickerFragment {
    @JvmStatic
    fun x() = "PushBase_8.0.0_DatePickerFragment onCreateDialog() : "

    @JvmStatic
    fun A() = "PushBase_8.0.0_DatePickerFragment onDateSet() : "
}

object TimePickerFragment {
    @JvmStatic
    fun z() = "PushBase_8.0.0_TimePickerFragment onTimeSet() : "
}

object LaterDialogFragment {
    @JvmStatic
    fun x() = "PushBase_8.0.0_LaterDialogFragment onItemSelected() : "
}
