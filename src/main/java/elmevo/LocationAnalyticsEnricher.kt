/*
 * Fills an analytics event builder for the location screen with the view model's source, the
 * matrimony category and the selected gender type's name, then returns the same builder.
 */
package elmevo

import app.analytics.params.AnalyticsEventBuilder
import lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragment
import kotlin.jvm.internal.Lambda

internal class LocationAnalyticsEnricher(private val fragment: LocationSelectionFragment) : Lambda<AnalyticsEventBuilder>(1), (AnalyticsEventBuilder) -> AnalyticsEventBuilder {
    public override operator fun invoke(analyticsEventBuilder: AnalyticsEventBuilder): AnalyticsEventBuilder {
        val locationSelectionFragment = this.fragment
        analyticsEventBuilder.setSource(locationSelectionFragment.viewModel.source)
        analyticsEventBuilder.setCategory("matrimony")
        // The gender is stored in the bundle as the name property of the selected type.
        analyticsEventBuilder.bundle.putString("gender", locationSelectionFragment.viewModel.getSelectedGenderType().name)
        return analyticsEventBuilder
    }
}
