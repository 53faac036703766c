/*
 * Gives a ConnectivityAwareFragment subclass a fragment context wrapper context created once from the base
 * context, with contextReady set from FragmentGetContextFix at the same moment. getContext returns that object,
 * and onGetLayoutInflater clones the inflater with a new one. Both onAttach overloads create the
 * context first and then call injectIfNeeded, which passes this fragment to a
 * DeleteProfileDialogInjector.
 */
package app.deletion.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import downtime.ConnectivityAwareFragment;

/** Fragment hook for injectable Hilt fragments */
public abstract class InjectableSheetFragment extends ConnectivityAwareFragment {

  @Nullable
  public ContextWrapper componentContext;

  public boolean contextReady;
  public boolean injected = false;

  public final void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectIfNeeded();
  }

  @Nullable
  @Override
  public final Context getContext() {
    // null is returned only when there is no base context and contextReady is false, and otherwise
    // the context is created lazily.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @NonNull
  @Override
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final void injectIfNeeded() {
    // The flag stops a second attach from calling the injector again on the same instance.
    if (!injected) {
      injected = true;
      // Throws ClassCastException on first attach unless generatedComponent() returns a DeleteProfileDialogInjector
      // and this is a DeleteProfileDialog.
      DeleteProfileDialogInjector listener = (DeleteProfileDialogInjector) generatedComponent();
      DeleteProfileDialog owner = (DeleteProfileDialog) this;
      listener.onDeleteProfileDialog(owner);
    }
  }
}
