package base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets that draw their own view.
 */
abstract class BaseDialogFragment : BottomSheetDialogFragment()
