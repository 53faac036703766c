package app.request.handlers

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

/**
 * Marks a semantics node as an image (Compose's role 5). Role is a Kotlin value class, so Java
 * callers cannot name its setter and come through here.
 */
object ImageSemantics {
    @JvmStatic
    fun setImageRole(receiver: SemanticsPropertyReceiver) {
        receiver.role = Role.Image
    }
}
