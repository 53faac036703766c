package feedback;

import matrimony.csat.CsatPopupFragment;

/**
 * Fragment-component contract: fills the injected fields of a CsatPopupFragment.
 */
public interface CsatPopupFragmentInjector {
  void injectCsatPopupFragment(CsatPopupFragment csatPopupFragment);
}
