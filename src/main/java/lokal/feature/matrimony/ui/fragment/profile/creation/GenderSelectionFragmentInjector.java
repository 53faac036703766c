package lokal.feature.matrimony.ui.fragment.profile.creation;

/**
 * Fragment-component contract: fills the injected fields of a GenderSelectionFragment.
 */
public interface GenderSelectionFragmentInjector {
  void injectGenderSelectionFragment(GenderSelectionFragment genderSelectionFragment);
}
