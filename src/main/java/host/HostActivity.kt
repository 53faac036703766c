package host

import app.injection.HiltActivityBase

/**
 * Base of the home screen: its view models come from the app's component, as on the post-login
 * redirection screen.
 */
abstract class HostActivity : HiltActivityBase()
