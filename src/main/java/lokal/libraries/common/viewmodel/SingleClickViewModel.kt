package lokal.libraries.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.payload.Envelope

/**
 * Carries the click actions of a screen, its dialogs and its lists to the screen: each posted
 * envelope is delivered once.
 */
class SingleClickViewModel : ViewModel() {
    val clickEvent = MutableLiveData<Envelope>()
    val clickActionEventStream = clickEvent.toSingleEvent()
}
