/*
 * Shared stream passing each Sample only to subscribers already attached.
 */
package app.telemetry

import io.reactivex.rxjava3.subjects.PublishSubject
import lokal.libraries.common.api.telemetry.Sample

object SampleStreams {
    val samples = PublishSubject.create<Sample>()
}
