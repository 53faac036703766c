/*
 * Backs a fragment implementing gb.b_2. n() lazily creates one db.f_2 behind double-checked
 * locking and returns its n(). Each onAttach overload builds the db.g_2.a_2 context and then, once
 * per instance, passes this fragment to a PrivateProfileDialogInjector. getContext and
 * onGetLayoutInflater supply db.g_2.a_2 objects, and cb.a_2.b wraps the default view-model
 * factory.
 */
package app.deletion.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

/** Fragment hook for injectable Hilt fragments. */
public abstract class InjectableSupportFragment extends androidx.fragment.app.j implements gb.b_2 {

  public db.g_2.a_2 componentContext;

  public boolean contextReady;
  /**
   * Volatile so the unlocked first check in n() sees the component only after it is fully built.
   */
  public volatile db.f_2 component;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object n() {
    if (component == null) {
      synchronized (componentLock) {
        // A second check under the lock ensures that concurrent callers still get a single db.f_2.
        if (component == null) {
          component = new db.f_2(this);
        }
      }
    }
    return component.n();
  }

  public final void initComponentContext() {
    if (componentContext == null) {
      componentContext = new db.g_2.a_2(super.getContext(), this);
      contextReady = ab.a_2.a(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Evaluated before initComponentContext, so a fresh fragment always passes and a repeat attach
    // compares the stored context with the new activity.
    C8.d_2.h(
            componentContext == null || db.f_2.b(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initComponentContext();
    if (!injected) {
      injected = true;
      PrivateProfileDialogInjector listener = (PrivateProfileDialogInjector) n();
      PrivateProfileDialogListener fragment = (PrivateProfileDialogListener) this;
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
      PrivateProfileDialogInjector listener = (PrivateProfileDialogInjector) n();
      PrivateProfileDialogListener fragment = (PrivateProfileDialogListener) this;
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
            new db.g_2.a_2(layoutInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is handed to cb.a_2.b, and its result becomes the default.
    return cb.a_2.b(
            this, super.getDefaultViewModelProviderFactory());
  }
}
