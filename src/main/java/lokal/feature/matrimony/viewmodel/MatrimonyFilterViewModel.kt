package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the filter screen that outlives a configuration change: the number of active filters,
 * which enables the screen's clear-all button. It holds no value until a count is posted.
 */
class MatrimonyFilterViewModel : ViewModel() {
    val activeFilterCount = MutableLiveData<Int>()
}
