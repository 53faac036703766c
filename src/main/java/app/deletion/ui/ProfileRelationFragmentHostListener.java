/*
 * Callback that receives a ProfileRelationFragmentHost instance when invoked.
 */
package app.deletion.ui;

public interface ProfileRelationFragmentHostListener {
  void onProfileRelationFragmentHost(ProfileRelationFragmentHost targetFragment);
}
