package screens;

/**
 * Fragment-component contract: fills the injected fields of a ShortlistFragment.
 */
public interface ShortlistFragmentInjector {
  void injectShortlistFragment(ShortlistFragment shortlistFragment);
}
