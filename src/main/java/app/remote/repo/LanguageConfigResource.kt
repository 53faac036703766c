package app.remote.repo

import app.api.ApiService
import app.api.NetworkRequestResource
import lokal.libraries.common.api.datamodels.locations.LanguageConfig

/**
 * Network request resource for LanguageConfig; it adds no overrides of its own.
 */
class LanguageConfigResource(val repo: AuthApiHolder, appExecutors: ApiService) : NetworkRequestResource<LanguageConfig?, LanguageConfig>(appExecutors) {

}
