/*
 * Bundles the application, local data source and ApiService for resources such as
 * ProfileViewedResource.
 */
package matrimony.repo

import android.app.Application
import app.resource.ApiService

class RepoContext (val application: Application,val repo: MatrimonyLocalDataSource, val appExecutor: ApiService)
