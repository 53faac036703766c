/*
 * Groups the executors and API services that the server downtime resource is built from.
 */
package app.remote.repo

import app.resource.ApiService
import app.api.ApiServices

class ServerDowntimeRepository(val appExecutors: ApiService, val downtimeService: ApiServices)
