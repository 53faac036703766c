/*
 * Wraps java.util.Observable so that one call broadcasts an SdkInstance to every registered
 * observer.
 */
package inapp.action

import sdkmodel.SdkInstance
import java.util.Observable

class SdkInstanceObservable : Observable() {

    /**
     * Notifies all the observers by passing the given {@link SdkInstance} object.
     *
     * @param sdkInstance the {@link SdkInstance} to pass to the observers.
     */
    fun publishSdkInstance(sdkInstance: SdkInstance) {
        // Without setChanged, notifyObservers would return without calling any observer, so this
        // step must come first.
        setChanged()
        notifyObservers(sdkInstance)
    }
}
