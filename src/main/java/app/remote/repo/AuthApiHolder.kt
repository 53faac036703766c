/*
 * Holds the ProfileFactory api for callers; the other two constructor arguments are not stored.
 */
package app.remote.repo

import android.app.Application
import app.api.ApiServices
import app.profile.ProfileFactory

class AuthApiHolder(application: Application?, val api: ProfileFactory, apiServices: ApiServices)
