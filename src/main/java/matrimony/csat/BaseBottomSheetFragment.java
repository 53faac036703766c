/*
 * Injection base of the CSAT bottom sheet: on first attach it wraps the context for the fragment
 * component and hands the sheet to the component's CsatPopupFragmentInjector, the same hook the
 * other injectable fragments use.
 */
package matrimony.csat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import feedback.CsatPopupFragmentInjector;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {

  /**
   * Context wrapped for the fragment component. It is null until the first attach or getContext,
   * and is then reused.
   */
  @Nullable
  public ContextWrapper componentContext;
  /**
   * Volatile so the double-checked creation in generatedComponent publishes a fully built manager
   * to other threads.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();

  /**
   * Set from FragmentGetContextFix when the wrapper is made. While false, getContext returns null
   * once the fragment has no base context.
   */
  public boolean contextReady;
  /**
   * Both onAttach overloads call injectIfNeeded, so this flag keeps injection to one run per
   * instance.
   */
  public boolean injected = false;

  public void initComponentContext() {
    // Only the first call builds the wrapper, so every later caller sees the same context.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach must come from the activity the wrapper was built on; any other activity
    // throws IllegalStateException.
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
    // Behaves like a plain fragment before attach or after detach unless the fix flag is set.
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
    // The cloned inflater carries the component's context wrapper, so inflated views see it rather
    // than the bare activity context.
    return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory wraps the default one.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Checked twice so that only the first caller takes the lock and builds the manager.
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
    if (!injected) {
      // The flag is set before the call, so a re-entrant attach does not inject twice. The
      // instance must be a CsatPopupFragment for the cast to hold.
      injected = true;
      ((CsatPopupFragmentInjector) generatedComponent()).injectCsatPopupFragment((CsatPopupFragment) this);
    }
  }
}
