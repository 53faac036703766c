/*
 * Backs a fragment that implements GeneratedComponentManager. generatedComponent() lazily creates one FragmentComponentManager under a lock and returns
 * that object's generatedComponent(). Both onAttach overloads build the fragment context wrapper context and then, once per
 * instance, pass this fragment to the ProfileRelationInjector obtained from generatedComponent(). getContext and
 * onGetLayoutInflater supply the fragment context wrapper objects in place of the plain context. The default
 * view-model factory comes from DefaultViewModelFactories.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

/** Fragment hook for injectable Hilt fragments. */
public abstract class InjectableAppFragment extends DialogFragment implements GeneratedComponentManager<Object> {

  public ContextWrapper componentContext;

  public boolean contextReady;
  /**
   * Volatile so the unlocked null check in generatedComponent() sees an instance that another thread has fully
   * published.
   */
  public volatile FragmentComponentManager component;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The check is repeated inside the lock, so two threads that both saw null still create only
    // one FragmentComponentManager.
    if (component == null) {
      synchronized (componentLock) {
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
    // Runs before initComponentContext, so on a repeat attach it compares the existing context
    // with the new activity.
    Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initComponentContext();
    // The same guarded call appears in both onAttach overloads, and the flag keeps the listener
    // call to one even if both run.
    if (!injected) {
      injected = true;
      ProfileRelationFragmentHostListener listener = (ProfileRelationFragmentHostListener) generatedComponent();
      ProfileRelationFragmentHost fragment = (ProfileRelationFragmentHost) this;
      listener.onProfileRelationFragmentHost(fragment);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    if (!injected) {
      injected = true;
      ProfileRelationFragmentHostListener listener = (ProfileRelationFragmentHostListener) generatedComponent();
      ProfileRelationFragmentHost fragment = (ProfileRelationFragmentHost) this;
      listener.onProfileRelationFragmentHost(fragment);
    }
  }

  @Nullable
  @Override
  public final Context getContext() {
    // Returns null only when there is no base context and contextReady is false, and otherwise
    // creates the context lazily.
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
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes this fragment and the superclass's factory to cb.a_2.b and returns its result.
    return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }
}
