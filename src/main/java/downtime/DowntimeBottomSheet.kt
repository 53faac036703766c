/*
 * Base of the radio button bottom sheet (RadioButtonBottomSheet): a Material bottom sheet dialog
 * fragment; the sheet adds its own views and arguments.
 */
package downtime

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class DowntimeBottomSheet : BottomSheetDialogFragment()
