/*
 * Adds a second layer of context wrapping and injection on top of MatrimonyProfileFragment for
 * three form screens. componentIndex is fixed at construction and picks the branch in every
 * override. All branches build the same context wrapper into componentContext2 and differ
 * only in injectOnce, which casts the component to a different listener type and this to the
 * matching fragment type. Because super.getContext() resolves to HiltFragment.getContext(), the
 * wrapper stored here wraps HiltFragment's own wrapper rather than the raw host context.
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
 * Form fragment base shared by three screens; {@code componentIndex} selects the
 * injector used (0, 1, anything else).
 */
public abstract class MultiComponentFragment extends MatrimonyProfileFragment {

    /**
     * Set when the context being wrapped is itself a wrapped context; getContext then returns
     * componentContext2 even when super.getContext() gives null.
     */
    public boolean injected2;
    /**
     * Keeps the listener callback in injectOnce to one run per instance, whichever onAttach
     * overload triggers it. Overriding injectOnce also means HiltFragment's FragmentInjector call
     * never runs for these fragments.
     */
    public boolean componentInjected2 = false;
    public ContextWrapper componentContext2;
    /**
     * 0 selects the personal-info listener, 1 the professional-info listener and any other value
     * the extra-info listener.
     */
    public final int componentIndex;

    public MultiComponentFragment(int index){
        this.componentIndex = index;
    }

    @Override
    public final Context getContext() {
        switch (componentIndex) {
            case 0:
                // super.getContext() here calls HiltFragment.getContext(), which may build
                // HiltFragment's wrapper as a side effect.
                if (super.getContext() != null || injected2) {
                    injectFirst();
                    return componentContext2;
                } else {
                    return null;
                }
            case 1:
                if (super.getContext() != null || injected2) {
                    injectSecond();
                    return componentContext2;
                } else {
                    return null;
                }
            default:
                if (super.getContext() != null || injected2) {
                    injectThird();
                    return componentContext2;
                } else {
                    return null;
                }
        }
    }

    public final void injectFirst() {
        if (componentContext2 == null) {
            // Runs only while componentContext2 is unset, so the wrapper is built once and reused
            // by every later getContext call.
            Context superContext = super.getContext();
            componentContext2 = FragmentComponentManager.createContextWrapper(superContext, this);
            injected2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectSecond() {
        if (componentContext2 == null) {
            Context superContext = super.getContext();
            componentContext2 = FragmentComponentManager.createContextWrapper(superContext, this);
            injected2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectThird() {
        if (componentContext2 == null) {
            Context superContext = super.getContext();
            componentContext2 = FragmentComponentManager.createContextWrapper(superContext, this);
            injected2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        switch (componentIndex) {
            case 0:
                // HiltFragment.onAttach(Activity) already calls injectOnce(), which dispatches to
                // this class's override, so the listener runs inside this super call. The
                // injectOnce() after the check is then a no-op because of componentInjected2.
                super.onAttach(activity);
                // componentContext2 exists only after an earlier attach; if it does, it must
                // unwrap to the same activity.
                Preconditions.checkState(componentContext2 == null
                                || FragmentComponentManager.findActivity(componentContext2) == activity,
                        "onAttach called multiple times with different Context! "
                                + "Hilt Fragments should not be retained.");
                injectFirst();
                injectOnce();
                break;
            case 1:
                super.onAttach(activity);
                Preconditions.checkState(componentContext2 == null
                                || FragmentComponentManager.findActivity(componentContext2) == activity,
                        "onAttach called multiple times with different Context! "
                                + "Hilt Fragments should not be retained.");
                injectSecond();
                injectOnce();
                break;
            default:
                super.onAttach(activity);
                Preconditions.checkState(componentContext2 == null
                                || FragmentComponentManager.findActivity(componentContext2) == activity,
                        "onAttach called multiple times with different Context! "
                                + "Hilt Fragments should not be retained.");
                injectThird();
                injectOnce();
                break;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        switch (componentIndex) {
            case 0:
                LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
                // Each call clones the inflater with a fresh wrapper around that inflater; the
                // three branches do the same thing.
                return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
            case 1:
                LayoutInflater inflater2 = super.onGetLayoutInflater(savedInstanceState);
                return inflater2.cloneInContext(FragmentComponentManager.createContextWrapper(inflater2, this));
            default:
                LayoutInflater inflater3 = super.onGetLayoutInflater(savedInstanceState);
                return inflater3.cloneInContext(FragmentComponentManager.createContextWrapper(inflater3, this));
        }
    }

    @Override
    public final void injectOnce() {
        switch (componentIndex) {
            case 0:
                if (!componentInjected2) {
                    // The concrete subclass must be a PersonalInfoFragment and the component a
                    // PersonalInfoListener, or the casts throw ClassCastException; the same holds
                    // for the matching types in the other branches.
                    componentInjected2 = true;
                    ((PersonalInfoListener) generatedComponent())
                            .onPersonalInfoReady((PersonalInfoFragment) this);
                }
                break;
            case 1:
                if (!componentInjected2) {
                    componentInjected2 = true;
                    ((ProfessionalInfoListener) generatedComponent())
                            .onProfessionalReady((ProfessionalInfoFragment) this);
                }
                break;
            default:
                if (!componentInjected2) {
                    componentInjected2 = true;
                    ((TokenType) generatedComponent())
                            .onExtraInfoReady((ContainerFragment) this);
                }
                break;
        }
    }

    @Override
    public final void onAttach(Context context) {
        switch (componentIndex) {
            case 0:
                // HiltFragment.onAttach(Context) runs inject() and this class's injectOnce()
                // before injectFirst() is reached, so the injectOnce() call after it does nothing.
                super.onAttach(context);
                injectFirst();
                injectOnce();
                break;
            case 1:
                super.onAttach(context);
                injectSecond();
                injectOnce();
                break;
            default:
                super.onAttach(context);
                injectThird();
                injectOnce();
                break;
        }
    }
}
