/*
 * Component contract for LoginFragment: the fragment's component fills its fields on first attach.
 */
package auth;

import lokal.libraries.common.ui.fragments.LoginFragment;

public interface LoginFragmentInjector {

    void injectLoginFragment(LoginFragment loginFragment);
}
