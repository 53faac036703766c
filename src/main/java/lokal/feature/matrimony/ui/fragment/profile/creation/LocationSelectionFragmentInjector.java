package lokal.feature.matrimony.ui.fragment.profile.creation;

/**
 * Fragment-component contract: fills the injected fields of a LocationSelectionFragment.
 */
public interface LocationSelectionFragmentInjector {
  void injectLocationSelectionFragment(LocationSelectionFragment locationSelectionFragment);
}
