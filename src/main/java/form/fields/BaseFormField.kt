/*
 * Base for dynamic form fields. It holds the data model, title and child flag, plus LiveData for
 * visibility, enabled state, error text and one-shot events. Subclasses supply the error source,
 * the remote-fill flag, value export and copying. equals, hashCode and toString read the current
 * LiveData values, so a field's equality and hash change as those values change. Subclasses extend
 * computeHash and describeFields with their own state.
 */
package form.fields

import observable.ObservableBase
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.event.Event
import jg.HashCodeBuilder
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

/**
 * Base class for all form fields.
 */
abstract class BaseFormField<out DATA_MODEL : DynamicFormField>(
    open val dataModel: DATA_MODEL, open val title:String?, open val isChildComponent:Boolean) : ObservableBase(0) {
    abstract fun copyWithValue() : DATA_MODEL
    val visible: MediatorLiveData<Boolean?> = MediatorLiveData()
    val enabled: MediatorLiveData<Boolean?> = MediatorLiveData()
    abstract val errorMessage: MediatorLiveData<String?>
    val errorEvents: MediatorLiveData<Event<Unit>> = MediatorLiveData<Event<Unit>>()
    val infoEvents: MediatorLiveData<Event<Unit>> = MediatorLiveData<Event<Unit>>()
    abstract val hasFilledRemotely: Boolean
    abstract fun putValueInto(map:HashMap<String, Any?>)
    val isErrorMessageEmpty: Boolean
        get() {
            // No value yet (null) and an empty string both count as having no error.
            return errorMessage.getValue().isNullOrEmpty()
        }
    /**
     * Returns the builder rather than the hash, so overrides can append their own state before the
     * hash is read.
     */
    protected open fun computeHash(): HashCodeBuilder {
        val builder = HashCodeBuilder().apply {
            appendObject(dataModel)
            appendObject(title)
            appendObject(isChildComponent)
            appendObject(hasFilledRemotely)
            appendObject(errorMessage.getValue())
            appendObject(visible.getValue())
            appendObject(enabled.getValue())

        }
        return builder
    }

    protected open fun describeFields() = mapOf(
        "dataModel" to dataModel.toString(),
        "title" to "${title}",
        "isChildComponent" to "${isChildComponent}",
        "hasFilledRemotely" to "${hasFilledRemotely}",
        "errorMessage" to describeLiveData(errorMessage),
        "isVisible" to describeLiveData(visible),
        "isEnabled" to describeLiveData(enabled)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any BaseFormField subclass passes this check, so fields of different subclasses with
        // equal base state compare equal unless an override adds its own test.
        if (other !is BaseFormField<*>) return false
        return dataModel == other.dataModel &&
            title == other.title &&
            isChildComponent == other.isChildComponent &&
            hasFilledRemotely == other.hasFilledRemotely &&
            errorMessage.getValue() == other.errorMessage.getValue() &&
            visible.getValue() == other.visible.getValue() &&
            enabled.getValue() == other.enabled.getValue()
    }

    override fun hashCode() : Int {
        return computeHash().hash
    }

    /**
     * Final, so every subclass is printed through describeFields. The printed hash comes from
     * hashCode and so reflects current LiveData values.
     */
    final override fun toString() : String {
        val fields = describeFields().map { (k, v) -> "$k=$v" }.joinToString()
        return "${this::class.simpleName}@${hashCode()}($fields)"
    }

    companion object {
        fun describeLiveData(liveData: MutableLiveData<*>) : String {
            // getValue is null until a value has been set or delivered.
            return "${liveData::class.simpleName}@${liveData.hashCode()}(${liveData.getValue()})"
        }
    }
}
