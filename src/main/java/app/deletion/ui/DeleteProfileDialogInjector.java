/*
 * Injector of a DeleteProfileDialog: the fragment component receives the dialog when it first
 * attaches.
 */
package app.deletion.ui;

public interface DeleteProfileDialogInjector {
  void onDeleteProfileDialog(DeleteProfileDialog deleteProfileDialog);
}
