/*
 * Runs a course-and-certificate search on the view model's IO dispatcher and writes the outcome
 * into a shared LiveData. Page one shows LOADING and then replaces the data. Later pages merge
 * with the stored list, or turn searching off when a page returns no data.
 */
package lokal.feature.dynamic.content.viewmodel

import androidx.lifecycle.MutableLiveData
import app.resource.ApiCallStatus
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lokal.feature.dynamic.content.datamodel.CoursesList

class SearchResultCollector(
    private val viewModel: JobProfileCoursesViewModel,
    private val resultLiveData: MutableLiveData<Resource<List<CoursesList>>>,
    private val pageIndex: Int?,
    ) {
    suspend fun collect(){

        withContext(Dispatchers.Main) {
            // This is read before any LOADING write, so later pages can merge with the list stored
            // earlier.
            val temp = resultLiveData.value?.data
            if (pageIndex == 1) {
                resultLiveData.value =
                    Resource(ApiCallStatus.LOADING, null, null, 200)
            }
            val result = withContext(viewModel.ioDispatcher) {
                viewModel.useCase.getCoursesAndCertificatesSearchSuggestion(
                    viewModel.selectedCourseId,
                    viewModel.query
                )
            }
            if (pageIndex!! <= 1) {
                resultLiveData.value = result
            } else {
                // Later pages: combine the new results with those already loaded
                val tempData = result.data
                if (tempData != null) {
                    // New results go first, then the earlier ones: new [C] with stored [A, B]
                    // gives [C, A, B].
                    resultLiveData.value = result.map {
                        tempData + (temp ?: emptyList())
                    }
                } else if (temp == null) {
                    resultLiveData.value = result
                } else {
                    // A later page with no data, while earlier results exist, clears the view
                    // model's search flag.
                    viewModel.searchEnabled = false
                }
            }
        }
    }
}
