/*
 * Backs a ConnectivityAwareActivityFragment that implements GeneratedComponentManager. generatedComponent() lazily creates a single
 * FragmentComponentManager under componentLock and returns its generatedComponent(). Each onAttach overload builds the fragment context wrapper
 * context and then, once per instance, hands this fragment to the PutFloatActionInjector from generatedComponent().
 * getContext and the cloned inflater use fragment context wrapper objects. DefaultViewModelFactories supplies the default
 * view-model factory from the superclass one.
 */
package app.deletion.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import downtime.ConnectivityAwareActivityFragment;

/** Fragment hook for injectable Hilt fragments. */
public abstract class InjectableActivityFragment extends ConnectivityAwareActivityFragment implements GeneratedComponentManager<Object> {

  public ContextWrapper componentContext;

  public boolean contextReady;
  /**
   * Volatile so a thread that skips the lock in generatedComponent() never sees a partly built FragmentComponentManager.
   */
  public volatile FragmentComponentManager component;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        // Re-checked under the lock because another thread may have created the component while
        // this one waited.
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
    // Checked before the context is created, so a first attach always passes and later attaches
    // compare against the stored context.
    Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initComponentContext();
    if (!injected) {
      injected = true;
      PutFloatActionListener listener = (PutFloatActionListener) generatedComponent();
      PutFloatAction fragment = (PutFloatAction) this;
      listener.onPutFloatAction(fragment);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    // Shares the injected flag with the Activity overload, so PutFloatActionInjector is called at
    // most once.
    if (!injected) {
      injected = true;
      PutFloatActionListener listener = (PutFloatActionListener) generatedComponent();
      PutFloatAction fragment = (PutFloatAction) this;
      listener.onPutFloatAction(fragment);
    }
  }

  @Nullable
  @Override
  public final Context getContext() {
    // Answers null only when neither a base context nor contextReady is available.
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
    // Wraps the superclass factory through cb.a_2.b instead of returning it directly.
    return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }
}
