/*
 * Maps each location form resource onto the form, the progress bar and the error layout. Any
 * non-null data is shown as the field list; otherwise the status ordinal picks the loading or the
 * error layout.
 */
package elmevo

import android.view.View
import lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragment
import lokal.libraries.common.utils.ViewUtils
import app.resource.Resource
import kotlin.jvm.internal.Lambda

internal class LocationSelectionStateObserver(private val fragment: LocationSelectionFragment) : Lambda<Unit>(1), (Resource<*>) -> Unit {
    public override operator fun invoke(resource: Resource<*>) {
        @Suppress("UNCHECKED_CAST")
        val data = resource.data as List<Nothing>?
        when {
            data != null -> {
                val binding = this.fragment.binding!!
                binding.formView.setFieldList(data)
                binding.screenContent.setVisibility(View.VISIBLE)
                // errorLayoutBinding is nullable, so hiding the error layout is skipped while it
                // is absent.
                this.fragment.errorLayoutBinding?.root?.setVisibility(View.GONE)
                binding.progressBar.setVisibility(View.GONE)
            }
            // Without data, the status is matched by its ordinal value
            else -> when (resource.status.ordinal) {
                // Ordinals 4 and 5 clear the fields and show only the progress bar; ordinals above
                // 6 match no branch and change nothing.
                4, 5 -> {
                    val binding2 = this.fragment.binding!!
                    binding2.formView.setFieldList(emptyList())
                    binding2.screenContent.setVisibility(View.GONE)
                    this.fragment.errorLayoutBinding?.root?.setVisibility(View.GONE)
                    binding2.progressBar.setVisibility(View.VISIBLE)
                }
                0, 1, 2, 3, 6 -> {
                    // The error-screen event carries the fragment's screen name in its bundle.
                    this.fragment.analytics.logCategoryEvent("viewed_screen_error", "profile_location_selection_form", android.os.Bundle().apply { putString("screen_name", this@LocationSelectionStateObserver.fragment.screenName) })
                    val binding3 = this.fragment.binding!!
                    binding3.formView.setFieldList(emptyList())
                    binding3.screenContent.setVisibility(View.GONE)
                    ViewUtils.inflateStub(binding3.errorState)
                    this.fragment.errorLayoutBinding?.root?.setVisibility(View.VISIBLE)
                    binding3.progressBar.setVisibility(View.GONE)
                }
            }
        }
    }
}
