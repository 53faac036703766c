/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * Every column of a table, in table order.
 */
package app.db

object ColumnSet {
    val all: Array<String>? = null
}
