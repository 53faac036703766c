/*
 * Holds a nullable launcher, which stays null until a caller assigns one.
 */
package app.imagepicker

import f.g_2

class BottomSheetHelper {
    var launcher: g_2<Array<String?>?>? = null
}
