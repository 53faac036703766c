/*
 * Backs a fragment implementing GeneratedComponentManager. generatedComponent() lazily creates one FragmentComponentManager behind double-checked
 * locking and returns its generatedComponent(). Each onAttach overload builds the fragment context wrapper context and then, once
 * per instance, passes this fragment to a PrivateProfileDialogInjector. getContext and
 * onGetLayoutInflater supply fragment context wrapper objects, and DefaultViewModelFactories wraps the default view-model
 * factory.
 */
package app.deletion.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;
import androidx.fragment.app.DialogFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

/** Fragment hook for injectable Hilt fragments. */
public abstract class InjectableSupportFragment extends DialogFragment implements GeneratedComponentManager<Object> {

  public ContextWrapper componentContext;

  public boolean contextReady;
  /**
   * Volatile so the unlocked first check in generatedComponent() sees the component only after it is fully built.
   */
  public volatile FragmentComponentManager component;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        // A second check under the lock ensures that concurrent callers still get a single FragmentComponentManager.
        if (component == null) {
          component = new FragmentComponentManager(this);
        }
      }
    }
    return component.generatedComponent();
  }

  public final void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Evaluated before initComponentContext, so a fresh fragment always passes and a repeat attach
    // compares the stored context with the new activity.
    Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initComponentContext();
    if (!injected) {
      injected = true;
      PrivateProfileDialogListener listener = (PrivateProfileDialogListener) generatedComponent();
      PhoneRequestDialog fragment = (PhoneRequestDialog) this;
      listener.onPrivateProfileDialog(fragment);
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    // Shares the injected flag with the Activity overload, so the injector runs at most once.
    if (!injected) {
      injected = true;
      PrivateProfileDialogListener listener = (PrivateProfileDialogListener) generatedComponent();
      PhoneRequestDialog fragment = (PhoneRequestDialog) this;
      listener.onPrivateProfileDialog(fragment);
    }
  }

  @Override
  @CallSuper
  @Nullable
  public final Context getContext() {
    // Returns null only while there is no base context and contextReady is false.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @CallSuper
  @NonNull
  @Override
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is handed to cb.a_2.b, and its result becomes the default.
    return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }
}
