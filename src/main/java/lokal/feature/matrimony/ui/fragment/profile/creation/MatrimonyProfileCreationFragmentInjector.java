package lokal.feature.matrimony.ui.fragment.profile.creation;

/**
 * Fragment-component contract: fills the injected fields of a MatrimonyProfileCreationFragment.
 */
public interface MatrimonyProfileCreationFragmentInjector {
  void injectProfileCreationFragment(MatrimonyProfileCreationFragment matrimonyProfileCreationFragment);
}
