/*
 * Holds one text input field: the current text lives in valueLiveData, and errorMessage re-runs
 * the model's regex validations whenever that text changes. The stored text is what copyWithValue,
 * putValueInto, equality and the hash report, so edits written to valueLiveData flow into all of
 * them.
 */
package form.fields

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import jg.HashCodeBuilder
import lokal.libraries.common.api.datamodels.dynamic.content.InputFormField
import java.util.regex.Pattern

class InputFieldItem(
    override val dataModel: InputFormField,
    override val title: String?,
    override val isChildComponent: Boolean
) : BaseFormField<InputFormField>(dataModel, title, isChildComponent) {

    /**
     * postValue hands the initial value to the main thread later, so value reads null until that
     * runs.
     */
    val valueLiveData = MutableLiveData<String>().apply { postValue(dataModel.value) }
    override val errorMessage = MediatorLiveData<String?>().apply {
        addSource(valueLiveData) {
            // Regex find() accepts a match anywhere in the text, so a digit pattern passes for
            // ab1; a null text is checked as empty, and null validations give no error.
            val text = it ?: ""
            // The first validation whose pattern finds no match supplies the error.
            val errorMessage = dataModel.validations?.firstNotNullOfOrNull { validation ->
                val pattern = Pattern.compile(validation.regex)
                val matcher = pattern.matcher(text)
                val valid = matcher.find()
                if (valid) null else validation.errorMessage
            }
            value = errorMessage
        }
    }

    override val hasFilledRemotely = dataModel.value.isNullOrEmpty().not()

    override fun copyWithValue() = dataModel.copy(value = valueLiveData.value)

    override fun equals(other: Any?): Boolean {
        return super.equals(other) && other is InputFieldItem && valueLiveData.value == other.valueLiveData.value
    }

    override fun hashCode() = super.hashCode()

    override fun putValueInto(fields: HashMap<String, Any?>) {
        fields[dataModel.fieldName] = valueLiveData.value
    }

    override fun describeFields() = super.describeFields() + mapOf("currentValue" to describeLiveData(valueLiveData))

    /**
     * Mixing the current text into the hash makes it change on every edit, in step with equals.
     */
    override fun computeHash(): HashCodeBuilder {
        return super.computeHash().apply { appendObject(valueLiveData.value) }
    }
}
