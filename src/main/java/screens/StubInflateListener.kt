/*
 * Inflate listener of screens' error stubs, one screen a kind. Kind 2: the dynamic profile form
 * keeps the inflated error layout as its errorView, which its status observer shows and hides.
 */
package screens

import android.view.View
import android.view.ViewStub
import binding.IncludedLayoutBinding
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2

class StubInflateListener(private val target: Any, private val kind: Int) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        when (kind) {
            2 -> (target as MatrimonyProfileCreationActivityV2).errorView = IncludedLayoutBinding.bind(inflated)
        }
    }
}
