package app.dynamicform.ui

import lokal.libraries.common.analytics.AnalyticsBundle

/**
 * An analytics transformer that adds the form name to a bundle.
 */
internal class SetFormNameAction(private val formName: String) :
    Function1<AnalyticsBundle.Builder, AnalyticsBundle.Builder> {
    override fun invoke(builder: AnalyticsBundle.Builder): AnalyticsBundle.Builder {
        builder.putIfNotEmpty("form_name", formName)
        // It returns the same builder and never null, so it never stops the transformer chain.
        return builder
    }
}
