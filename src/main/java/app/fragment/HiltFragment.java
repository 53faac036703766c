/*
 * Wraps the fragment's host Context in a fragment context wrapper that inject() builds on first use.
 * That wrapper is returned by getContext(), and each inflater clone gets its own wrapper. A
 * FragmentComponentManager is created on the first generatedComponent() call. Both onAttach overloads run
 * inject() and then injectOnce(); a flag makes injectOnce inject the fragment through the
 * component only once. A subclass that overrides injectOnce has its own version called from these
 * onAttach methods.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

/**
 * Base fragment that creates its component lazily and injects itself when attached.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * True when inject() found the host context to be a wrapped context; getContext then keeps
     * returning the wrapper even when the Fragment context is null.
     */
    public boolean injected;
    public boolean componentInjected = false;
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    public ContextWrapper componentContext;

    @Override
    public Context getContext() {
        // Before attach the Fragment context is null, so null is returned unless an earlier
        // inject() set injected.
        if (super.getContext() == null && !injected) {
            return null;
        }

        inject();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * This method returns the managed component within this Fragment.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and componentLock make racing threads share
        // one ComponentManager.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new FragmentComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // inject() must come first because injectOnce resolves the component, which may need this
        // fragment's context.
        inject();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clone the inflater with a context wrapper bound to this fragment.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void inject() {
        if (componentContext == null) {
            Context superContext = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(superContext, this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectOnce() {
        if (!componentInjected) {
            // The flag is set before the injector call, so a later attach, through either onAttach
            // overload, skips it.
            componentInjected = true;
            ((FragmentInjector) generatedComponent())
                    .injectInto((MatrimonyProfileFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper left over from an earlier attach must unwrap to this same activity; a reattach
        // to a different one fails the check.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        inject();
        injectOnce();
    }
}
