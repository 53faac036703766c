/*
 * Declares the callback that receives the education fragment once it is ready.
 */
package app.fragment;

public interface EducationInfoListener {
  void onEducationReady(EducationInfoFragment educationInfoFragment);
}
