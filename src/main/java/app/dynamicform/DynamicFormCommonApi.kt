package app.dynamicform

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Retrofit interface for the dynamic form's location lookup: the url is the field's location
 * extraction url with the form values and coordinates filled in, and the answer maps each
 * location field name to the option it resolves to.
 */
interface DynamicFormCommonApi {
    @GET
    fun getLocationOptions(@Url url: String): Call<Map<String, SelectionOption>>
}
