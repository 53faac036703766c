/*
 * Holds a dynamic form's field tree and the user's course and certificate picks, and turns a
 * device location into selection options. Fields are stored in fieldsLiveData and read back
 * through fields, a single-event view. getFormValues merges every field's values into one map, and
 * fetchLocation adds the coordinates to that map to build a lookup URL. selectCourse stores picks
 * in private holders, and they are copied to the visible LiveData only when setCourseListVisible
 * is called. The companion helpers walk nested section fields recursively.
 */
package lokal.feature.dynamic.content.viewmodel

import android.location.Location
import app.analytics.params.AnalyticsEventBuilder
import app.api.awaitResponse
import app.event.Event
import app.resource.Resource
import dynamicform.LokalDynamicFormUseCase
import form.fields.BaseFormField
import form.fields.BaseSectionField
import form.fields.LocationItem
import form.fields.SelectionItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.viewmodel.toSingleEvent

/**
 * ViewModel for fetching, storing and transforming dynamic form data.
 *
 * @param ioDispatcher A CoroutineDispatcher used for processing API calls off the main thread.
 * @param useCase [DynamicFormDataSource] containing logic for all data loading.
 */
class LokalDynamicFormViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    val useCase: LokalDynamicFormUseCase,
) : ViewModel() {

    /**
     * [LiveData] used to track whether the form is loaded.
     */
    val isLoading = MutableLiveData(false)

    /**
     * [LiveData] used to track whether the current location is loaded.
     */
    val isLocationLoading = MutableLiveData(false)

    /**
     * Whether the fields show their validation errors; false until the form is first validated.
     */
    val showErrors = MutableLiveData(false)

    private val selectedCourse = MutableLiveData<CoursesList?>()
    /**
     * Exposes the same MutableLiveData instance as selectedCourse, not a read-only view, so
     * callers can write to it too.
     */
    val courseSelection = selectedCourse
    private val selectedCertificate = MutableLiveData<CoursesList?>()
    val certificateSelection = selectedCertificate
    /**
     * Holds a snapshot taken at the last setCourseListVisible(true) call. Later picks do not reach
     * it until that call is made again.
     */
    val visibleCourse = MutableLiveData<CoursesList?>()
    val visibleCertificate = MutableLiveData<CoursesList?>()

    /**
     * The [DynamicForm] data wrapped as a series of [LiveData] loadable [BaseFormField]s.
     */
    val fieldsLiveData = MutableLiveData<List<BaseFormField<out DynamicFormField>>>()

    /**
     * The form fields from [fieldsLiveData], delivered as a single event.
     */
    val fields: LiveData<List<BaseFormField<out DynamicFormField>>> =
        fieldsLiveData.switchMap { MutableLiveData(it) }.toSingleEvent()

    /**
     * Keyed by form name and called through invokeFieldListener. A name with no entry does
     * nothing.
     */
    val fieldChangeListeners = HashMap<String, (String?, AnalyticsEventBuilder?) -> Unit>()
    val fieldChangeValidators = HashMap<String, (String?, AnalyticsEventBuilder?) -> Unit>()

    /**
     * Walks only the top-level fields; notifyChanged recurses into sections itself. Does nothing
     * when fields has no value.
     */
    fun notifyAllFieldsChanged() {
        fields.value?.forEach { notifyChanged(it) }
    }

    /**
     * Each field writes its own entries into one shared map. The result is an empty map when no
     * fields are loaded.
     */
    fun getFormValues() = hashMapOf<String, Any?>().also { values ->
        fields.value?.forEach { field -> field.putValueInto(values) }
    }

    fun fetchLocation(
        resource: Resource<Location>,
        locationItem: LocationItem?,
    ): LiveData<Resource<Map<String, SelectionOption>>> {
        // A request is made only when both locationItem and resource.data are non-null. Otherwise
        // the fallback below is used.
        val locationFeedLiveData = locationItem?.let {
            resource.data?.let { value ->
                val locationExtractionUrl = locationItem.dataModel.locationExtractionUrl
                // The current form values plus the coordinates as strings, for example latitude
                // 12.5 becoming "12.5", are given to getLocationUrl together with the extraction
                // URL.
                val values = getFormValues()
                    .apply {
                        put("latitude", value.latitude.toString())
                        put("longitude", value.longitude.toString())
                    }
                val url = LokalDynamicFormUseCase.replacePlaceholders(locationExtractionUrl, values)
                liveData<Resource<Map<String, SelectionOption>>> {
                    // The network wait runs on ioDispatcher, and its result is emitted from there.
                    withContext(ioDispatcher) {
                        emit(useCase.repository.service.getLocationOptions(url).awaitResponse())
                    }
                }
            }
        }
        // The fallback wraps the incoming resource with its data mapped to null. Both branches are
        // wrapped as single events, so each result reaches an observer once.
        return (
            locationFeedLiveData
                ?: MutableLiveData<Resource<Map<String, SelectionOption>>>(resource.map { null })
            ).toSingleEvent()
    }

    /**
     * For a given [fieldName], returns the first corresponding Selection Field currently within [fieldsLiveData]
     * (can search embedded [BaseSectionField]s).
     *
     * @return A [BaseFormField] if the field was found and is a [SelectionItem], null otherwise.
     */
    fun getField(fieldName: String) = fieldsLiveData.value?.let { findField(fieldName, it) }

    /**
     * Publishes the current course selection to [visibleCourse] when [visible] is true, otherwise the current
     * certificate selection to [visibleCertificate].
     */
    fun setCourseListVisible(visible: Boolean) {
        if (visible) {
            visibleCourse.value = courseSelection.value
        } else {
            visibleCertificate.value = certificateSelection.value
        }
    }

    fun invokeFieldListener(formName: String, value: String?, analyticsEventBuilder: AnalyticsEventBuilder?) {
        fieldChangeListeners[formName]?.invoke(value, analyticsEventBuilder)
    }

    /**
     * True stores the course in the course holder and false stores it in the certificate holder.
     * Either way nothing becomes visible until setCourseListVisible is called.
     */
    fun selectCourse(course: CoursesList?, isSelected: Boolean) {
        if (isSelected) {
            selectedCourse.value = course
        } else {
            selectedCertificate.value = course
        }
    }

    companion object {
        /**
         * A section's children are notified before the section itself. Each field gets a fresh
         * Event, so each notification is consumed once.
         */
        private fun notifyChanged(field: BaseFormField<out DynamicFormField>) {
            if (field is BaseSectionField) {
                field.fields.forEach(this::notifyChanged)
            }
            field.infoEvents.postValue(Event(Unit))
        }

        fun findField(
            fieldName: String,
            fields: List<BaseFormField<out DynamicFormField>>,
        ): BaseFormField<out DynamicFormField>? {
            // Searches depth-first in list order and checks a section's own name before its
            // children.
            for (field in fields) {
                if (field.dataModel.fieldName == fieldName) {
                    // The first field with a matching name decides; only selection fields are returned
                    return if (field is SelectionItem) field else null
                }
                // A null result from a section lets the loop continue. For example, if a section
                // holds a non-selection field "city" and a later top-level selection field is also
                // "city", the nested match returns null and the later top-level field is found.
                if (field is BaseSectionField) {
                    val found = findField(fieldName, field.fields)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        /**
         * Checks if all fields are either invisible or else filled correctly.
         * Recursively checks [BaseSectionField] children.
         * This function does not notify any errors onto the fields.
         */
        fun allFieldsFilled(fields: List<BaseFormField<out DynamicFormField>>): Boolean {
            // A field passes if its visible value is not true, or if its error message is empty
            // and, for a section, every child passes. So a hidden field that has an error still
            // counts as filled.
            if (fields.all { it.visible.value != true || it.isErrorMessageEmpty && (it !is BaseSectionField || allFieldsFilled(it.fields)) }) return true
            return false
        }
    }
}
