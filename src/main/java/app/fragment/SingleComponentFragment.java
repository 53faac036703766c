/*
 * Adds its own context wrapper and one-time injection on top of MatrimonyProfileFragment for one
 * form screen. inject2() builds componentContext3 around the context HiltFragment.getContext()
 * returns, so it wraps HiltFragment's wrapper. injectOnce passes this fragment, which must be a
 * SocialInfoFragment, to the component as a ProfileFormListener.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Form fragment base that injects itself through a single injector.
 */
public abstract class SingleComponentFragment extends MatrimonyProfileFragment {
    public ContextWrapper componentContext3;
    public boolean injected3;
    public boolean componentInjected3 = false;

    @Override
    public final Context getContext() {
        // Null before attach unless an earlier inject2() found a wrapped context.
        if (super.getContext() == null && !injected3) {
            return null;
        }
        inject2();
        return componentContext3;
    }

    public final void inject2() {
        if (componentContext3 == null) {
            Context superContext = super.getContext();
            componentContext3 = FragmentComponentManager.createContextWrapper(superContext, this);
            injected3 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The super call already runs HiltFragment's inject() and this class's injectOnce(), so
        // the injectOnce() two lines down is skipped by the flag.
        super.onAttach(context);
        inject2();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void injectOnce() {
        if (!componentInjected3) {
            // Set before the cast and call, so neither onAttach overload can trigger the form
            // listener twice.
            componentInjected3 = true;
            ((ProfileFormListener) generatedComponent())
                    .onFormReady((SocialInfoFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper from an earlier attach must unwrap to the same activity that is attaching now.
        Preconditions.checkState(
                componentContext3 == null
                        || FragmentComponentManager.findActivity(componentContext3) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        inject2();
        injectOnce();
    }
}
