package remote

/** The common service of the api client, which the profile factory creates lazily. */
interface CommonApi
