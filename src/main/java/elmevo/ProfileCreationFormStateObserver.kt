/*
 * Maps each profile form resource onto the form, the progress bar and the error layout, giving
 * non-null data priority over status. Without data, the status ordinal picks the loading or the
 * error layout.
 */
package elmevo

import android.view.View
import lokal.feature.matrimony.ui.fragment.profile.creation.MatrimonyProfileCreationFragment
import lokal.libraries.common.utils.ViewUtils
import app.resource.Resource
import kotlin.jvm.internal.Lambda

internal class ProfileCreationFormStateObserver(private val fragment: MatrimonyProfileCreationFragment) : Lambda<Unit>(1), (Resource<*>) -> Unit {
    public override operator fun invoke(resource: Resource<*>) {
        @Suppress("UNCHECKED_CAST")
        val data = resource.data as List<Nothing>?
        when {
            data != null -> {
                val binding = this.fragment.binding!!
                // Any non-null list, even an empty one, makes the content visible and hides both
                // the progress bar and the error layout.
                binding.formView.setFieldList(data)
                binding.screenContent.setVisibility(View.VISIBLE)
                this.fragment.errorLayoutBinding?.root?.setVisibility(View.GONE)
                binding.progressBar.setVisibility(View.GONE)
            }
            // Without data, the status is matched by its ordinal value
            else -> when (resource.status.ordinal) {
                // Ordinals 4 and 5 empty the form and show the progress bar alone; ordinals above
                // 6 match no branch.
                4, 5 -> {
                    val binding2 = this.fragment.binding!!
                    binding2.formView.setFieldList(emptyList())
                    binding2.screenContent.setVisibility(View.GONE)
                    this.fragment.errorLayoutBinding?.root?.setVisibility(View.GONE)
                    binding2.progressBar.setVisibility(View.VISIBLE)
                }
                0, 1, 2, 3, 6 -> {
                    // Unlike the location screen, the error here is logged as a named screen view
                    // with no extra bundle.
                    this.fragment.analytics.logScreenViewNamed("viewed_screen_error", this.fragment.screenName, null)
                    val binding3 = this.fragment.binding!!
                    binding3.formView.setFieldList(emptyList())
                    binding3.screenContent.setVisibility(View.GONE)
                    // The error stub is inflated before the next line reads errorLayoutBinding; if
                    // that binding is still null, no error layout appears.
                    ViewUtils.inflateStub(binding3.errorState)
                    this.fragment.errorLayoutBinding?.root?.setVisibility(View.VISIBLE)
                    binding3.progressBar.setVisibility(View.GONE)
                }
            }
        }
    }
}
