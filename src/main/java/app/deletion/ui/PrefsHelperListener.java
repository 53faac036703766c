/*
 * Callback that receives a PrefsHelper instance when invoked.
 */
package app.deletion.ui;

public interface PrefsHelperListener {
  void onPrefsHelper(PrefsHelper consentDialog);
}
