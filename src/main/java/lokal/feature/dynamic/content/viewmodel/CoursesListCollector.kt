/*
 * Calls the course-list use case for pageIndex on the view model's IO dispatcher, then emits
 * whatever it returns to the given LiveData scope.
 */
package lokal.feature.dynamic.content.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.withContext

class CoursesListCollector(
    private val viewModel: JobProfileCoursesViewModel,
    private val pageIndex: Int?,
) {

    suspend fun collect(collector: LiveDataScope<Any?>){
        val result = withContext(viewModel.ioDispatcher) {
            viewModel.useCase.getCoursesList(pageIndex)
        }

        collector.emit(result)
    }




}
