/*
 * Carries result and label between calls: invokeSuspend saves the incoming value, marks label,
 * then re-enters the repository method with null arguments and itself as continuation.
 */
package repository.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import lokal.feature.dynamic.content.api.repository.LokalDynamicFormRepository

// Resumes getCoursesAndCertificatesSearchSuggestion after a suspension point.
internal class GetCoursesSearchSuggestionContinuation(
    private val repository: LokalDynamicFormRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit, so the lower bits of label survive.
        this.label = this.label or Int.MIN_VALUE
        return repository.getCoursesAndCertificatesSearchSuggestion(null, null, this)
    }
}
