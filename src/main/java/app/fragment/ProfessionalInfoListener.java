/*
 * Declares the callback that receives the professional-info fragment once it is ready.
 */
package app.fragment;

public interface ProfessionalInfoListener {
  void onProfessionalReady(ProfessionalInfoFragment professionalInfoFragment);
}
