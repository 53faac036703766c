/*
 * Gives a ConnectivityAwareFragment subclass a replacement context and a one-time setup step.
 * initComponentContext builds a fragment context wrapper from the base context once and stores FragmentGetContextFix's result
 * in contextReady. getContext returns that object, and onGetLayoutInflater clones the inflater
 * with a new one. Both onAttach overloads create the context and then call injectIfNeeded.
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
public abstract class InjectableFragment extends ConnectivityAwareFragment {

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
    // Returns null only while there is no base context and contextReady is false. Otherwise the
    // context is created on demand and returned.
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
    // The flag makes the listener call run once per instance, even if both onAttach overloads
    // fire.
    if (!injected) {
      injected = true;
      // Throws ClassCastException on first attach unless generatedComponent() returns a FeedbackDialogListener and
      // this instance is a WriteToUsFragment.
      FeedbackDialogListener listener = (FeedbackDialogListener) generatedComponent();
      WriteToUsFragment owner = (WriteToUsFragment) this;
      listener.onFeedbackDialog(owner);
    }
  }
}
