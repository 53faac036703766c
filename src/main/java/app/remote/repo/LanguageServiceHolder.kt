package app.remote.repo

import app.api.ApiServices

/**
 * Holds the service container used for language config calls.
 */
class LanguageServiceHolder(val languageService: ApiServices)
