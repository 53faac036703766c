/*
 * Gives a ConnectivityAwareFragment subclass a one-time fragment context wrapper and a single
 * setup call. initComponentContext creates the wrapper from the base context and records whether
 * the fragment getContext fix is disabled in contextReady. getContext and onGetLayoutInflater hand
 * out wrappers instead of the plain context. Both onAttach overloads run the setup and then
 * injectIfNeeded, which passes this fragment to the fragment component's PrefsHelperListener once.
 */
package app.deletion.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.content.ContextWrapper;

import downtime.ConnectivityAwareFragment;

/** Fragment hook for injectable Hilt fragments */
public abstract class InjectableDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {

  @Nullable
  public ContextWrapper componentContext;
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();

  public boolean contextReady;
  public boolean injected = false;

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectIfNeeded();
  }

  @Nullable
  @Override
  public Context getContext() {
    // null is returned only before a base context exists while contextReady is still false.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public void injectIfNeeded() {
    // The flag makes the listener call run once per instance, even if both onAttach overloads
    // fire.
    if (!injected) {
      injected = true;
      // On first attach, the component must be a PrefsHelperListener and this instance must be a
      // ConnectivityAwareFragment, or a ClassCastException is thrown.
      PrefsHelperListener listener = (PrefsHelperListener) generatedComponent();
      ConnectivityAwareFragment owner = (ConnectivityAwareFragment) this;
      listener.onPrefsHelper(owner);
    }
  }
}
