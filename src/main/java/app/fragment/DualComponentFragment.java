/*
 * Adds a second context wrapper and one-time injection on top of MatrimonyProfileFragment for two
 * form screens. componentIndex is fixed at construction: 0 gives the education screen, and every
 * other value gives the container screen. Both branches build the same context wrapper into
 * componentContext4, which wraps the context HiltFragment.getContext() returns. Only injectOnce
 * differs between the branches: each casts the component and this to a different pair of types.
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
 * Form fragment base shared by two screens; {@code componentIndex} selects the
 * injector used (0 or anything else).
 */
public abstract class DualComponentFragment extends MatrimonyProfileFragment {

    /**
     * Set when the context being wrapped is a wrapped context; getContext then keeps returning
     * componentContext4 even when super.getContext() is null.
     */
    public boolean injected4;
    /**
     * Makes the injector in injectOnce run once per instance, whichever onAttach overload is
     * first.
     */
    public boolean componentInjected4 = false;
    public ContextWrapper componentContext4;
    public final int componentIndex;

    public DualComponentFragment(int index){
        this.componentIndex = index;
    }

    @Override
    public final Context getContext() {
        switch (componentIndex) {
            case 0:
                // super.getContext() resolves to HiltFragment.getContext(), which may build
                // HiltFragment's wrapper as a side effect.
                if (super.getContext() != null || injected4) {
                    injectFirst();
                    return componentContext4;
                } else {
                    return null;
                }
            default:
                if (super.getContext() != null || injected4) {
                    injectSecond();
                    return componentContext4;
                } else {
                    return null;
                }
        }
    }

    public final void injectFirst() {
        if (componentContext4 == null) {
            // Runs only while componentContext4 is unset, so the wrapper is built once and shared
            // by both branches.
            Context superContext = super.getContext();
            componentContext4 = FragmentComponentManager.createContextWrapper(superContext, this);
            injected4 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectSecond() {
        if (componentContext4 == null) {
            Context superContext = super.getContext();
            componentContext4 = FragmentComponentManager.createContextWrapper(superContext, this);
            injected4 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        switch (componentIndex) {
            case 0:
                // HiltFragment.onAttach(Activity) already calls this class's injectOnce(), so the
                // listener is notified inside this super call and the later injectOnce() does
                // nothing.
                super.onAttach(activity);
                // A wrapper from an earlier attach must unwrap to the activity attaching now.
                Preconditions.checkState(componentContext4 == null
                                || FragmentComponentManager.findActivity(componentContext4) == activity,
                        "onAttach called multiple times with different Context! "
                                + "Hilt Fragments should not be retained.");
                injectFirst();
                injectOnce();
                break;
            default:
                super.onAttach(activity);
                Preconditions.checkState(componentContext4 == null
                                || FragmentComponentManager.findActivity(componentContext4) == activity,
                        "onAttach called multiple times with different Context! "
                                + "Hilt Fragments should not be retained.");
                injectSecond();
                injectOnce();
                break;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        switch (componentIndex) {
            case 0:
                LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
                // A new wrapper around the inflater is made each time; the two branches are the
                // same.
                return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
            default:
                LayoutInflater inflater2 = super.onGetLayoutInflater(savedInstanceState);
                return inflater2.cloneInContext(FragmentComponentManager.createContextWrapper(inflater2, this));
        }
    }

    @Override
    public final void injectOnce() {
        switch (componentIndex) {
            case 0:
                if (!componentInjected4) {
                    // With index 0 the subclass must be an EducationInfoFragment and the component
                    // an EducationInfoListener; otherwise the casts throw ClassCastException.
                    componentInjected4 = true;
                    ((EducationInfoListener) generatedComponent())
                            .onEducationReady((EducationInfoFragment) this);
                }
                break;
            default:
                if (!componentInjected4) {
                    // Any index other than 0 requires this to be a ContainerState and the
                    // component a PutFloatAction.
                    componentInjected4 = true;
                    ((PutFloatAction) generatedComponent())
                            .onContainerReady((ContainerState) this);
                }
                break;
        }
    }

    @Override
    public final void onAttach(Context context) {
        switch (componentIndex) {
            case 0:
                // The super call runs HiltFragment's inject() and this class's injectOnce() before
                // injectFirst(), so the injectOnce() call after it is skipped by the flag.
                super.onAttach(context);
                injectFirst();
                injectOnce();
                break;
            default:
                super.onAttach(context);
                injectSecond();
                injectOnce();
                break;
        }
    }
}
