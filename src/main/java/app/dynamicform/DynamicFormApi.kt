package app.dynamicform

import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.dynamic.content.datamodel.CoursesListDataModel
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOptionsPage
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit interface for the dynamic form's course and certificate lists, their search and the
 * paged options of a selection field.
 */
interface DynamicFormApi {
    @GET("api/v1/dynamic/courses/")
    fun fetchCoursesList(@Query("course_id") id: Int?): Call<CoursesListDataModel>

    @GET("api/v1/dynamic/collections/{collection_id}/items/")
    fun fetchCollectionItemList(@Path("collection_id") collectionId: Int): Call<CoursesListDataModel>

    @GET("api/v1/dynamic/courses/search/")
    fun searchCourses(
        @Query("collection_id") collectionId: Int?,
        @Query("query") query: String?,
    ): Call<List<CoursesList>>

    /** One page of a selection field's options; the url already carries its page parameter. */
    @GET
    suspend fun getOptions(@Url url: String): Response<SelectionOptionsPage>
}
