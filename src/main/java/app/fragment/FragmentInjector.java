package app.fragment;

/**
 * Injector for {@link MatrimonyProfileFragment}, called from {@link HiltFragment#injectOnce()}.
 */
public interface FragmentInjector {

    /**
     * Injects the given fragment.
     *
     * @param fragment the {@code Fragment} instance to inject
     */
    void injectInto(MatrimonyProfileFragment fragment);
}
