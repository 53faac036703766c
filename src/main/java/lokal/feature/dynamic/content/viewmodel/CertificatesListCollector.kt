/*
 * Loads one page of certificates on the view model's IO dispatcher and emits the result to a
 * LiveData builder.
 */
package lokal.feature.dynamic.content.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.withContext

class CertificatesListCollector(
    private val viewModel: JobProfileCoursesViewModel,
    private val pageIndex: Int?
){


    suspend fun collect(collector: LiveDataScope<Any?>){
        val result = withContext(viewModel.ioDispatcher) {
            viewModel.useCase.getCertificatesList(pageIndex)
        }

        // Emits after withContext returns, on the caller's context.
        collector.emit(result)
    }

}
