package lokal.feature.dynamic.content.api.repository

import android.content.Context
import app.api.ContextHolder
import app.api.awaitResponse
import app.context.AppContextProvider
import app.dynamicform.DynamicFormApi
import app.dynamicform.DynamicFormCommonApi
import app.resource.Resource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lokal.feature.dynamic.content.datamodel.CoursesList

/**
 * Holds the dynamic form's two services and the context its use case reads saved forms with.
 * typeToken is the shape a saved form map is stored in (JSON of field name to value).
 */
class LokalDynamicFormRepository(
    val api: DynamicFormApi,
    val preferenceHelper: ContextHolder,
    val service: DynamicFormCommonApi,
    val context: Context,
    val contextProvider: AppContextProvider,
) {
    val gson = Gson()

    val typeToken = object : TypeToken<HashMap<String, Any>>() {}

    /** Searches courses and certificates of the collection for the query. */
    suspend fun fetchSearchSuggestion(collectionId: Int?, query: String?): Resource<List<CoursesList>> =
        api.searchCourses(collectionId, query).awaitResponse()
}
