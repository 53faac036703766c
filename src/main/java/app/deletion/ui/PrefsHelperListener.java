/*
 * Injector of a ConnectivityAwareFragment: the fragment component receives the fragment when it
 * first attaches.
 */
package app.deletion.ui;

import downtime.ConnectivityAwareFragment;

public interface PrefsHelperListener {
  void onPrefsHelper(ConnectivityAwareFragment consentDialog);
}
