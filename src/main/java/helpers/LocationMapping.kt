package helpers

import android.content.Context
import location.PrefFlags

/** The chosen district's id, which package and banner requests send as the location. */
fun Context.getMapping(): String = PrefFlags.getSelectedDistrictId(this)

/** The chosen home state's id ("state_id" of the package requests); -1 when none was chosen. */
fun Context.getCityId(): Int = PrefFlags.getSelectedStateId(this)
