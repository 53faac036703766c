package form.fields

import androidx.lifecycle.MediatorLiveData

/** Publishes the first error of a child whose validity flag is set. */
class SectionErrorResolver(
    private val errorLiveData: MediatorLiveData<String?>,
    private val section: InputSectionItem
) : (Pair<*, *>) -> Unit {
    override fun invoke(p1: Pair<*, *>) {
        // Children are checked in list order, so an earlier child's error wins over a later one's.
        val error = section.fields.firstNotNullOfOrNull {
            if (it.visible.value == true) it.errorMessage.value else null
        }
        // Null clears the section error when no flagged child has one.
        errorLiveData.value = error
    }
}
