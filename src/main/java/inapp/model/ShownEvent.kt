/*
 * Annotated with @Keep so code shrinking retains it; its only value is SHOWN.
 */
package inapp.model

import androidx.annotation.Keep

@Keep
enum class ShownEvent {
    SHOWN
}
