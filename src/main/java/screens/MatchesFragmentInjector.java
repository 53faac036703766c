package screens;

/**
 * Fragment-component contract: fills the injected fields of a MatchesFragment.
 */
public interface MatchesFragmentInjector {
  void injectMatchesFragment(MatchesFragment matchesFragment);
}
