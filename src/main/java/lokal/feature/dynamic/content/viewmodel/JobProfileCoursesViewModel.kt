/*
 * Runs a debounced course search and two trigger-driven list loads for courses and certificates.
 * maybeSearchCoursesAndCertificates waits 500 ms, then either stores the query and posts to
 * queryTrigger or clears it. coursesState observes queryTrigger and posts either search results or
 * an empty success. coursesLiveData and certificatesLiveData reload whenever their triggers get a
 * value. All three loads read the shared query field when they run, so the query must be stored
 * before a trigger is posted.
 */
package lokal.feature.dynamic.content.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.resource.ApiCallStatus
import app.resource.Resource
import dynamicform.LokalDynamicFormUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.dynamic.content.datamodel.CoursesListDataModel

class JobProfileCoursesViewModel(
    val ioDispatcher: CoroutineDispatcher,
    val useCase: LokalDynamicFormUseCase,
) : ViewModel() {

    private val debounceMillis = 500L
    private val minQueryLength = 3
    private val queryTrigger = MutableLiveData<Int>()
    /**
     * Shared by all three loads and read when a load runs, not captured when its trigger was
     * posted.
     */
    var query = ""
    var searchEnabled: Boolean = true
    private val coursesTrigger = MutableLiveData<Int>()
    val coursesLiveData: LiveData<Resource<CoursesListDataModel>>
    private var searchJob: Job? = null
    private var searchResultJob: Job? = null
    private val certificatesTrigger = MutableLiveData<Int>()
    val certificatesLiveData: LiveData<Resource<CoursesListDataModel>>
    var selectedCourseId: Int? = null
    val coursesState: MediatorLiveData<Resource<List<CoursesList>>>

    init {
        coursesLiveData = coursesTrigger.switchMap {
            liveData {
                emit(useCase.getCoursesList(it))
            }
        }
        certificatesLiveData = certificatesTrigger.switchMap {
            liveData {
                emit(useCase.getCertificatesList(it))
            }
        }
        coursesState = MediatorLiveData()
        // Starts as IDLE with code 200 so observers can tell that no search has run yet.
        coursesState.postValue(Resource(ApiCallStatus.IDLE, null, null, 200))

        // The trigger only signals a stored query; the search reads query and selectedCourseId.
        coursesState.addSource(queryTrigger) {
            searchResultJob?.cancel()
            if (query.isEmpty()) {
                coursesState.postValue(Resource(ApiCallStatus.SUCCESS, null, null, 200))
            } else {
                // postValue is needed because this runs on ioDispatcher, off the main thread.
                searchResultJob = viewModelScope.launch(ioDispatcher) {
                    val result = useCase.getCoursesAndCertificatesSearchSuggestion(selectedCourseId, query)
                    if (isActive) coursesState.postValue(result)
                }
            }
        }
    }

    fun maybeSearchCoursesAndCertificates(query: String) {
        // Debounce: if "nur" and then "nurs" arrive within 500 ms, the first job is cancelled
        // during its delay and only "nurs" goes on.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(ioDispatcher) {
            delay(debounceMillis)
            // A query shorter than three characters, such as "ab", clears the stored query and
            // posts an empty success without any network call.
            if (query.length < minQueryLength) {
                searchJob?.cancel()
                searchResultJob?.cancel()
                this@JobProfileCoursesViewModel.query = ""
                coursesState.postValue(Resource(ApiCallStatus.SUCCESS, null, null, 200))
            } else {
                this@JobProfileCoursesViewModel.query = query
                queryTrigger.postValue(1)
            }
        }
    }
}
