package form.fields

import androidx.lifecycle.MediatorLiveData

/** Publishes the first error of a child whose validity flag is set. */
class LocationErrorResolver(
    private val errorLiveData: MediatorLiveData<String?>,
    private val locationItem: LocationItem
) : (Pair<*, *>) -> Unit {
    override fun invoke(p1: Pair<*, *>) {
        // The first child in list order with its validity flag set and a non-null error supplies
        // the error.
        val error = locationItem.fields.firstNotNullOfOrNull {
            if (it.visible.value == true) it.errorMessage.value else null
        }
        errorLiveData.value = error
    }
}
