package analytics

import android.os.Bundle

/** Parameters of one analytics event, collected into a bundle. */
open class AnalyticsEvent {
    val bundle = Bundle()

    fun setCategory(category: String) {
        bundle.putString("category", category)
    }

    fun setPosition(position: String) {
        bundle.putString("position", position)
    }
}
