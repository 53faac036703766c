/*
 * Binds a date form field to a text box that cannot take focus and that opens a date picker on tap
 * when the field's spinner flag is set. Binding parses the preselected date into one Calendar. The
 * picker opens at that Calendar's date and writes each pick back into it, so later taps reopen at
 * the last chosen day. A picked date is formatted with the field's pattern into the item's value
 * LiveData, and then form validation runs. Observers on the given lifecycleOwner show that value
 * as text and copy the error message, enabled state and clear events onto the input container.
 */
package selection

import app.analytics.params.AnalyticsEventBuilder
import android.app.DatePickerDialog
import android.view.View
import android.view.ViewGroup
import listeners.ClickListenerWrapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.event.Event
import form.fields.BaseFormField
import form.fields.DateFieldData
import app.dynamicform.ui.AnalyticsTracker
import app.dynamicform.ui.FormFieldViewHolder
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import livedata.combine
import lokal.feature.dynamic.content.databinding.DynamicFormDateFieldBinding
import lokal.libraries.design.views.LokalTextView
import placeholders.FormFieldHolder.ViewBindingInflater
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

internal class DateFieldViewHolder(
    parentView: ViewGroup,
    private val formHelper: AnalyticsTracker
) : FormFieldViewHolder<DateFieldData, DynamicFormDateFieldBinding>(
    parentView,
    DynamicFormDateFieldBinding::inflate
) {
    override val textView: LokalTextView = this.binding.ltvFieldTitle

    override fun onItemBound(data: BaseFormField<out DynamicFormField>, previous: BaseFormField<out DynamicFormField>?, lifecycleOwner: ViewBindingInflater) {
        // The cast assumes the bound item is a DateFieldData; any other item type throws
        // ClassCastException.
        val item = data as DateFieldData
        val dataModel = item.dataModel
        // One pattern both parses the preselected date and formats picked dates, so the stored
        // value keeps the field's own format, with English month and day names.
        val simpleDateFormat = SimpleDateFormat(dataModel.dateFormat, Locale.ENGLISH)
        // Sets the default locale for the whole process, not only for this field.
        Locale.setDefault(Locale.ENGLISH)
        // The Calendar starts at the current time and keeps it when there is no preselected date
        // or when parsing fails; a parse failure is reported to Crashlytics.
        val instance = Calendar.getInstance()
        val preSelectedDate = dataModel.preSelectedDate
        val date = if (preSelectedDate != null) {
            try {
                simpleDateFormat.parse(preSelectedDate)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        } else {
            null
        }
        if (date != null) {
            instance.time = date
        }
        // DatePicker months are zero-based, as Calendar's are, so they pass straight into set; the
        // time of day is left unchanged.
        val onDateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            instance.set(year, month, dayOfMonth)
            var formatted: String? = null
            try {
                // If formatting fails, the value is set to null, which empties the text box.
                formatted = simpleDateFormat.format(instance.time)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            item.valueLiveData.value = formatted
            this.formHelper.validateForm()
        }
        val editText = this.binding.editText
        editText.setOnClickListener(ClickListenerWrapper(View.OnClickListener { view ->
            val eventBuilder = AnalyticsEventBuilder()
            eventBuilder.putIfNotEmpty("field_name", dataModel.fieldName)
            this.formHelper.trackFormTapInteraction("tap_field", eventBuilder)
            // Without the spinner flag, a tap only records the analytics event.
            if (dataModel.spinner) {
                val datePickerDialog = DatePickerDialog(view.context, 2132083144, onDateSetListener, instance[Calendar.YEAR], instance[Calendar.MONTH], instance[Calendar.DAY_OF_MONTH])
                val dateFormat = dataModel.dateFormat
                val low = dataModel.limit?.low
                // The limits are parsed with DateTimeFormatter using the same pattern. A limit
                // that is missing or cannot be parsed is ignored, and the picker stays open-ended
                // on that side.
                val parseDate = if (low != null) {
                    try {
                        LocalDate.parse(low, DateTimeFormatter.ofPattern(dateFormat))
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (parseDate != null) {
                    // Midnight is taken in the device time zone, matching the picker's local calendar day.
                    datePickerDialog.datePicker.minDate = parseDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                }
                val high = dataModel.limit?.high
                val parseDate2 = if (high != null) {
                    try {
                        LocalDate.parse(high, DateTimeFormatter.ofPattern(dataModel.dateFormat))
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (parseDate2 != null) {
                    datePickerDialog.datePicker.maxDate = parseDate2.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                }
                datePickerDialog.show()
            }
        }, 0))
        editText.hint = dataModel.hint
        editText.isClickable = true
        // The box takes no focus, so tapping never raises the keyboard and its text comes only
        // from the picker or the value LiveData.
        editText.isFocusable = false
        item.valueLiveData.observe(lifecycleOwner) { value -> this.binding.editText.setText(value) }
        // Error state changes only while showErrors is true; when it is false, the last error
        // shown stays in place.
        this.formHelper.viewModel.showErrors.combine(item.errorMessage).observe(lifecycleOwner) { pair ->
            val (showError, error) = pair
            if (showError!!) {
                this.binding.inputContainer.isErrorEnabled = error != null
                this.binding.inputContainer.error = error
            }
        }
        this.formHelper.combineEnabled(item.enabled).observe(lifecycleOwner) { value ->
            this.binding.inputContainer.isEnabled = value!!
            this.binding.editText.isEnabled = value
        }
        // A clear event sets the value to an empty string, and the value observer above then
        // empties the text box.
        item.errorEvents.observe(lifecycleOwner, Event.EventObserver<Unit> { item.valueLiveData.value = "" })
    }
}
