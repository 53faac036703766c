package lokal.libraries.common.ui.widgets

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Linear layout manager without predictive item animations, so lists whose items are swapped
 * while a change animation runs do not hit RecyclerView's inconsistency checks.
 */
class NpaLinearLayoutManager(orientation: Int) : LinearLayoutManager(null, orientation, false) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
