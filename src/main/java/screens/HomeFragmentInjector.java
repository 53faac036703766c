package screens;

/**
 * Fragment-component contract: fills the injected fields of a HomeFragment.
 */
public interface HomeFragmentInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
