/*
 * Backs a fragment implementing GeneratedComponentManager. generatedComponent() lazily creates one FragmentComponentManager under componentLock and
 * returns that component's generatedComponent(). Each onAttach overload creates the fragment context wrapper context and then,
 * once per instance, passes this fragment to a ProfilePicDialogInjector. getContext and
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
public abstract class InjectableSupportBase extends DialogFragment implements GeneratedComponentManager<Object> {

  public ContextWrapper componentContext;

  public boolean contextReady;
  /**
   * Volatile so a thread reading it outside the lock sees a fully published FragmentComponentManager.
   */
  public volatile FragmentComponentManager component;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        // Re-checked inside the lock so that racing threads create the component only once.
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
    // Checked before the context exists on a first attach, so it only constrains later attaches to
    // the same activity.
    Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initComponentContext();
    if (!injected) {
      injected = true;
      ProfilePicDialogListener listener = (ProfilePicDialogListener) generatedComponent();
      ProfilePicDialog fragment = (ProfilePicDialog) this;
      listener.onProfilePicDialog(fragment);
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    // The flag is shared with the Activity overload, so ProfilePicDialogInjector is called once
    // even if both overloads run.
    if (!injected) {
      injected = true;
      ProfilePicDialogListener listener = (ProfilePicDialogListener) generatedComponent();
      ProfilePicDialog fragment = (ProfilePicDialog) this;
      listener.onProfilePicDialog(fragment);
    }
  }

  @Override
  @CallSuper
  @Nullable
  public final Context getContext() {
    // null is returned only when no base context exists and contextReady is false.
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
    // Hands the superclass factory to cb.a_2.b and returns what it produces.
    return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }
}
