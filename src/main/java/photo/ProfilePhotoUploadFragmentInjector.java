package photo;

import app.profile.sheets.ProfilePhotoUploadFragment;

/**
 * Fragment-component contract: fills the injected fields of a ProfilePhotoUploadFragment.
 */
public interface ProfilePhotoUploadFragmentInjector {
  void injectProfilePhotoUploadFragment(ProfilePhotoUploadFragment profilePhotoUploadFragment);
}
