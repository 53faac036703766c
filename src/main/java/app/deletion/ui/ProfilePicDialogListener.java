/*
 * Callback that receives a ProfilePicDialog instance when invoked.
 */
package app.deletion.ui;

public interface ProfilePicDialogListener {
  void onProfilePicDialog(ProfilePicDialog profilePicDialog);
}
