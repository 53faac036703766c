package screens;

/**
 * Fragment-component contract: fills the injected fields of a ProfileDetailsFragment.
 */
public interface ProfileDetailsFragmentInjector {
  void injectProfileDetailsFragment(ProfileDetailsFragment profileDetailsFragment);
}
