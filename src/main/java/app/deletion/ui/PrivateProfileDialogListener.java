/*
 * Callback that receives a PhoneRequestDialog instance when invoked.
 */
package app.deletion.ui;

public interface PrivateProfileDialogListener {
  void onPrivateProfileDialog(PhoneRequestDialog privateProfileDialogFragment);
}
