/*
 * Backs a fragment implementing gb.b_2. n() lazily creates one db.f_2 under componentLock and
 * returns that component's n(). Each onAttach overload creates the db.g_2.a_2 context and then,
 * once per instance, passes this fragment to a ProfilePicDialogInjector. getContext and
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
public abstract class InjectableSupportBase extends androidx.fragment.app.j implements gb.b_2 {

  public db.g_2.a_2 componentContext;

  public boolean contextReady;
  /**
   * Volatile so a thread reading it outside the lock sees a fully published db.f_2.
   */
  public volatile db.f_2 component;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object n() {
    if (component == null) {
      synchronized (componentLock) {
        // Re-checked inside the lock so that racing threads create the component only once.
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
    // Checked before the context exists on a first attach, so it only constrains later attaches to
    // the same activity.
    C8.d_2.h(
            componentContext == null || db.f_2.b(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initComponentContext();
    if (!injected) {
      injected = true;
      ProfilePicDialogInjector listener = (ProfilePicDialogInjector) n();
      ProfilePicDialogListener fragment = (ProfilePicDialogListener) this;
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
      ProfilePicDialogInjector listener = (ProfilePicDialogInjector) n();
      ProfilePicDialogListener fragment = (ProfilePicDialogListener) this;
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
            new db.g_2.a_2(layoutInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to cb.a_2.b and returns what it produces.
    return cb.a_2.b(
            this, super.getDefaultViewModelProviderFactory());
  }
}
