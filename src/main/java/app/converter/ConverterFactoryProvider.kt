/*
 * The Gson converter of the app's Retrofit clients, with the dynamic form field deserializer
 * registered so that form fields parse into their concrete types.
 */
package app.converter

import app.api.DynamicFormFieldDeserializer
import com.google.gson.GsonBuilder
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import retrofit2.converter.gson.GsonConverterFactory

object ConverterFactoryProvider {
    @JvmStatic
    fun create(): GsonConverterFactory = GsonConverterFactory.create(
        GsonBuilder().registerTypeAdapter(DynamicFormField::class.java, DynamicFormFieldDeserializer()).create()
    )
}
