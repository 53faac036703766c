/*
 * A date form field. valueLiveData keeps the entered text, and errorMessage is derived by parsing
 * that text and the model's optional low and high limits with the model's dateFormat. The starting
 * value is posted rather than set, and the mediator recomputes only while it is observed, so the
 * error stays null until both happen. copyWithValue and putValueInto export the current text.
 */
package form.fields

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import jg.HashCodeBuilder
import lokal.libraries.common.api.datamodels.dynamic.content.DateFormField
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Data class for capturing date attributes
 *
 * @property dataModel form model associated with field
 * @property isChildComponent flag to track if fields are contained within a section/repeater
 */
class DateFieldData(
    override val dataModel: DateFormField,
    override val title: String?,
    override val isChildComponent: Boolean
) : BaseFormField<DateFormField>(dataModel, title, isChildComponent) {
    val valueLiveData = MutableLiveData<String?>()
    override val hasFilledRemotely: Boolean
    override val errorMessage: MediatorLiveData<String?>

    init {
        // postValue delivers later on the main thread, so valueLiveData.value can still be null
        // right after construction.
        valueLiveData.postValue(dataModel.value)
        hasFilledRemotely = !(dataModel.value.isNullOrEmpty())
        val mediator = MediatorLiveData<String?>()
        // Recomputes the error each time the text changes, while the mediator has an active
        // observer.
        mediator.addSource(valueLiveData) {
            val dateStr = it
            val currentDate = if (dateStr != null) try {
                LocalDate.parse(dateStr, DateTimeFormatter.ofPattern(dataModel.dateFormat))
            } catch (e: Exception) {
                null
            } else null

            val lowStr = dataModel.limit?.low
            val leftDate = if (lowStr != null) try {
                LocalDate.parse(lowStr, DateTimeFormatter.ofPattern(dataModel.dateFormat))
            } catch (e: Exception) {
                null
            } else null

            val highStr = dataModel.limit?.high
            val rightDate = if (highStr != null) try {
                LocalDate.parse(highStr, DateTimeFormatter.ofPattern(dataModel.dateFormat))
            } catch (e: Exception) {
                null
            } else null

            // Limits are inclusive, and a limit that fails to parse is ignored. For example, with
            // low 2020-01-01, the value 2019-12-31 fails the low check and gets mandatoryError,
            // while 2020-01-01 itself gives null. Missing or unparseable text also gives
            // mandatoryError.
            mediator.setValue(when {
                currentDate == null -> dataModel.mandatoryError
                leftDate != null && leftDate.isAfter(currentDate) -> dataModel.mandatoryError
                rightDate != null && rightDate.isBefore(currentDate) -> dataModel.mandatoryError
                else -> null
            })
        }
        errorMessage = mediator
    }

    override fun copyWithValue() : DateFormField {
        return dataModel.copy(value = valueLiveData.value)
    }

    override fun equals(other: Any?): Boolean {
        // Adds the current text to the base comparison, so equal models with different entered
        // dates are unequal.
        return super.equals(other) && other is DateFieldData && valueLiveData.value == other.valueLiveData.value
    }

    override fun putValueInto(map: HashMap<String, Any?>) {
        map[dataModel.fieldName] = valueLiveData.value
    }

    override fun describeFields() = super.describeFields() + mapOf(
        "currentValue" to describeLiveData(valueLiveData)
    )

    /**
     * Appends the current text so the hash agrees with equals.
     */
    override fun computeHash(): HashCodeBuilder {
        val builder = super.computeHash()
        builder.appendObject(valueLiveData.value)
        return builder
    }
}
