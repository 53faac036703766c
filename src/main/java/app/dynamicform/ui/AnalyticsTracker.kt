/*
 * Links one named form's view model to analytics and draft storage. On construction it registers
 * tap and screen callbacks under the form name. Each logged event first passes through the
 * transformers chain. saveDraft writes the draftable field values to shared preferences as JSON.
 * combineEnabled derives an enabled flag from the view model's location-loading state.
 */
package app.dynamicform.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import livedata.combine
import app.permissions.LocationFetcher
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import app.analytics.params.AnalyticsEventBuilder
import app.api.SharedPrefWriter

class AnalyticsTracker(
    val analytics: app.analytics.AnalyticsTracker,
    val fragmentManager: FragmentManager,
    val viewModel: LokalDynamicFormViewModel,
    val formName: String,
    val locationHelper: LocationFetcher,
    val enabledState: MutableLiveData<Boolean>
) {
    /**
     * Applied in list order to every event bundle. A null result stops the chain, and the last
     * non-null bundle is logged. For example, with transformers [A, B, C] where B returns null,
     * A's output is logged and C never runs.
     */
    val transformers = ArrayList<Function1<AnalyticsEventBuilder, AnalyticsEventBuilder?>>()

    val visibleState = MutableLiveData<Int?>()
    val visibilityState: LiveData<Int?> = visibleState
    var lastEnabled: Boolean? = false

    init {
        // Both callbacks are stored under formName, so the view model routes this form's events
        // back to this tracker.
        viewModel.fieldChangeListeners[formName] = FormTapTracker(this)
        viewModel.fieldChangeValidators[formName] = FormScreenTracker(this)
    }

    fun saveDraft() {
        val draft = HashMap<String, Any?>()
        // Fields whose draftable flag is null or false are skipped. With no fields, an empty map
        // is serialized.
        for (field in viewModel.fields.value ?: emptyList()) if (field.dataModel.draftable == true) {
            field.putValueInto(draft)
        }
        val repository = viewModel.useCase.repository
        val draftJson = repository.gson.toJson(draft)
        val context: Context = repository.preferenceHelper.context
        // Default shared preferences of the app
        val sharedPreferences =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        SharedPrefWriter(
            formName,
            draftJson
        ).invoke(editor)
        // apply() commits asynchronously, so the draft may not be on disk when this method
        // returns.
        editor.apply()
    }

    fun trackFormScreenInteraction(
        eventName: String?,
        extraPropertiesBundleBuilder: AnalyticsEventBuilder
    ) {
        var bundle = extraPropertiesBundleBuilder
        for (transformer in transformers) bundle = transformer.invoke(bundle) ?: break
        analytics.logScreenView(bundle.bundle, eventName)
    }

    fun trackFormTapInteraction(
        eventName: String?,
        extraPropertiesBundleBuilder: AnalyticsEventBuilder
    ) {
        var bundle = extraPropertiesBundleBuilder
        for (transformer in transformers) bundle = transformer.invoke(bundle) ?: break
        analytics.logTap(bundle.bundle, eventName)
    }

    /** Makes every field of the form show its validation error from now on. */
    fun validateForm() {
        viewModel.showErrors.value = true
    }

    fun combineEnabled(isEnabled: LiveData<Boolean?>): LiveData<Boolean> {
        // The pair is mapped through VisibleEnabledPredicate. The result is true only when the
        // pair's first flag is false and its second is true.
        return viewModel.isLocationLoading.combine(isEnabled)
            .map { VisibleEnabledPredicate(Pair(it.first == true, it.second == true)) }
    }
}
