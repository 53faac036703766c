/*
 * Fetches the language bottom-sheet config for one id from the language API, then emits the single
 * Retrofit response to the given flow collector.
 */
package app.remote.repo

import kotlinx.coroutines.flow.FlowCollector
import lokal.libraries.common.api.datamodels.LanguageConfigBottomSheet
import retrofit2.Response

class LanguageConfigFetchCoroutine(private val repoHolder: LanguageServiceHolder, private val languageId: Int) {
    suspend fun fetch(collector: FlowCollector<Response<LanguageConfigBottomSheet>>) {
        val languageApi = repoHolder.languageService.languageApi.value
        collector.emit(languageApi.fetchLanguageBottomSheet(languageId))
    }
}
