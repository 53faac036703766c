/*
 * Fills an analytics event builder for the profile creation form with the source, the matrimony
 * category and the selected gender type's name, the same fields LocationAnalyticsEnricher sets.
 */
package elmevo

import app.analytics.params.AnalyticsEventBuilder
import lokal.feature.matrimony.ui.fragment.profile.creation.MatrimonyProfileCreationFragment
import kotlin.jvm.internal.Lambda

internal class ProfileCreationAnalyticsEnricher(private val fragment: MatrimonyProfileCreationFragment) : Lambda<AnalyticsEventBuilder>(1), (AnalyticsEventBuilder) -> AnalyticsEventBuilder {
    public override operator fun invoke(analyticsEventBuilder: AnalyticsEventBuilder): AnalyticsEventBuilder {
        analyticsEventBuilder.setSource(this.fragment.viewModel.source)
        analyticsEventBuilder.setCategory("matrimony")
        analyticsEventBuilder.bundle.putString("gender", this.fragment.viewModel.getSelectedGenderType().name)
        // Returns the same builder after changing it in place.
        return analyticsEventBuilder
    }
}
