package screens;

/**
 * Fragment-component contract: fills the injected fields of a InterestsFragment.
 */
public interface InterestsFragmentInjector {
  void injectInterestsFragment(InterestsFragment interestsFragment);
}
