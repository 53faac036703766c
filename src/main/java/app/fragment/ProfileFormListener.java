/*
 * Declares the callback that receives a SocialInfoFragment once its form is ready.
 */
package app.fragment;

public interface ProfileFormListener {
  void onFormReady(SocialInfoFragment socialInfoFragment);
}
