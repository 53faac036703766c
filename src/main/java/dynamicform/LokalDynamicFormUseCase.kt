/*
 * Wraps the dynamic-form repository for screens. It fetches course lists, certificate lists and
 * search suggestions, turning empty results into an error Resource. It also reads a saved form map
 * from shared preferences and builds paged option lists. replacePlaceholders is a static helper
 * for filling templated urls, and the suspend methods must run inside a coroutine.
 */
package dynamicform

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.api.awaitResponse
import app.resource.ApiCallStatus
import app.resource.Resource
import app.selection.options.GetOptionsDataSource
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import lokal.feature.dynamic.content.api.repository.LokalDynamicFormRepository
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.dynamic.content.datamodel.CoursesListDataModel
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class LokalDynamicFormUseCase(val repository: LokalDynamicFormRepository) {

    companion object {

        // Replaces every {key} in the url with its value; collections and arrays are joined with commas.
        fun replacePlaceholders(url: String, dynamicValues: Map<String, Any?>): String {
            // Example: url "/c/{id}?t={tags}" with id=5 and tags=listOf("a","b") gives
            // "/c/5?t=a,b"; placeholders with no matching key stay as written, and a null value
            // becomes "null".
            var path = url
            for ((key, value) in dynamicValues) {
                val placeholder = "{$key}"
                val valueString = when (value) {
                    is Collection<*> -> value.joinToString(",")
                    is Array<*> -> value.joinToString(",")
                    else -> value.toString()
                }
                path = path.replace(placeholder, valueString)
            }
            return path
        }
    }

    suspend fun getCertificatesList(collectionId: Int?): Resource<CoursesListDataModel> {
        // A null id skips the network and returns IDLE with no data and code 200.
        if (collectionId == null) return Resource(ApiCallStatus.IDLE, null, null, 200)

        val response = repository.api.fetchCollectionItemList(collectionId).awaitResponse()

        // Only a non-empty result list passes through; an empty or missing list becomes ERROR with
        // code 500 and an empty message, dropping the response's own status.
        if (!response.data?.results.isNullOrEmpty()) {
            return response
        }

        return Resource(ApiCallStatus.ERROR, null, "", 500)
    }

    suspend fun getCoursesAndCertificatesSearchSuggestion(collectionId: Int?, query: String?): Resource<List<CoursesList>> {
        val response = repository.fetchSearchSuggestion(collectionId, query)

        if (!response.data.isNullOrEmpty()) {
            return response
        }

        return Resource(ApiCallStatus.ERROR, null, "", 500)
    }

    suspend fun getCoursesList(id: Int?): Resource<CoursesListDataModel> {
        val response = repository.api.fetchCoursesList(id).awaitResponse()

        if (!response.data?.results.isNullOrEmpty()) {
            return response
        }

        return Resource(ApiCallStatus.ERROR, null, "", 500)
    }

    fun getSavedFormMap(prefKey: String?): HashMap<String, Any>? {
        val context = repository.preferenceHelper.context
        // Reads the file named after the package plus "_preferences", so the key must have been
        // saved there as JSON.
        val sharedPrefs =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        val infoStr = sharedPrefs.getString(prefKey, null)
        return if (infoStr != null) {
            // Gson decodes with the repository's typeToken type, so the stored JSON must match
            // that shape.
            val tempType: Type = repository.typeToken.type
            repository.gson.fromJson(infoStr, tempType)
        } else {
            null
        }
    }

    fun getSelectionOptions(
        apiRolePath: String?,
        formField: SelectionFormField,
        savedSelectedOptions: HashSet<SelectionOption>?,
    ): Flow<PagingData<SelectionOption>> {
        return Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = {
                GetOptionsDataSource(
                    requestUrl = apiRolePath.orEmpty(),
                    formField = formField,
                    selectedOptions = savedSelectedOptions,
                    repo = repository
                )
            }
        ).flow
    }
}
