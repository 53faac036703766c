package app.dynamicform.ui

import app.analytics.params.AnalyticsEventBuilder

/**
 * An analytics transformer that adds the form name to a bundle.
 */
internal class SetFormNameAction(private val formName: String) :
    Function1<AnalyticsEventBuilder, AnalyticsEventBuilder> {
    override fun invoke(builder: AnalyticsEventBuilder): AnalyticsEventBuilder {
        builder.putIfNotEmpty("form_name", formName)
        // It returns the same builder and never null, so it never stops the transformer chain.
        return builder
    }
}
