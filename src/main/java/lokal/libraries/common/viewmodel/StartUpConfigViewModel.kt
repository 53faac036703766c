package lokal.libraries.common.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Start-up configuration view model, created by the view model factories from the application.
 */
class StartUpConfigViewModel(application: Application) : AndroidViewModel(application)
