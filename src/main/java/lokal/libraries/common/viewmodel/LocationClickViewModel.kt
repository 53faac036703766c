/*
 * Holds a location click LiveData and a single-event stream derived from it with toSingleEvent.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.payload.Envelope as ClickEvent

class LocationClickViewModel : ViewModel() {
    val clickEvent = MutableLiveData<ClickEvent>()
    val clickActionEventStream = clickEvent.toSingleEvent()

    /** Name of the last onboarding tap, such as "clicked_back". */
    var itemClickEventName: String? = null
}
