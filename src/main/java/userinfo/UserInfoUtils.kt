package userinfo

import android.content.Context
import location.PrefFlags
import lokal.libraries.common.utils.PreferenceUtils

/** The user's chosen location and language ids, as the package and banner requests send them. */
object UserInfoUtils {
    /** The chosen district's id, "-1" when none was chosen. */
    @JvmStatic
    fun getLocationId(context: Context): String = PrefFlags.getSelectedDistrictId(context)

    /** The stored language id, -1 when none is stored. */
    @JvmStatic
    fun getLanguageId(context: Context): Int = PreferenceUtils.getInt(context, -1, "language_id")
}
