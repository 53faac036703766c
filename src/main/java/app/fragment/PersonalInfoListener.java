/*
 * Declares the callback that receives the personal-info fragment once it is ready.
 */
package app.fragment;

public interface PersonalInfoListener {
  void onPersonalInfoReady(PersonalInfoFragment personalInfoFragment);
}
