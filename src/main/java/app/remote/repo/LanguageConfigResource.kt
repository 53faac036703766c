/*
 * Declares a network-bound resource for LanguageConfig tied to an AuthApiHolder; its behaviour
 * comes entirely from the ApiBoundResource base class.
 */
package app.remote.repo

import app.resource.ApiBoundResource as NetworkRequestResource
import app.resource.ApiService
import lokal.libraries.common.api.datamodels.locations.LanguageConfig

class LanguageConfigResource(val repository: AuthApiHolder, appExecutors: ApiService) : NetworkRequestResource<LanguageConfig?, LanguageConfig>(appExecutors) {

}
