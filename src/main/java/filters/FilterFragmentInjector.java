package filters;

/**
 * Fragment-component contract: fills the injected fields of a FilterFragment.
 */
public interface FilterFragmentInjector {
  void injectFilterFragment(FilterFragment filterFragment);
}
