/*
 * Backs a fragment that implements gb.b_2. n() lazily creates one db.f_2 under a lock and returns
 * that object's n(). Both onAttach overloads build the db.g_2.a_2 context and then, once per
 * instance, pass this fragment to the ProfileRelationInjector obtained from n(). getContext and
 * onGetLayoutInflater supply the db.g_2.a_2 objects in place of the plain context. The default
 * view-model factory comes from cb.a_2.b.
 */
package app.deletion.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

/** Fragment hook for injectable Hilt fragments. */
public abstract class InjectableAppFragment extends androidx.fragment.app.j implements gb.b_2 {

  public db.g_2.a_2 componentContext;

  public boolean contextReady;
  /**
   * Volatile so the unlocked null check in n() sees an instance that another thread has fully
   * published.
   */
  public volatile db.f_2 component;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object n() {
    // The check is repeated inside the lock, so two threads that both saw null still create only
    // one db.f_2.
    if (component == null) {
      synchronized (componentLock) {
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
    // Runs before initComponentContext, so on a repeat attach it compares the existing context
    // with the new activity.
    C8.d_2.h(
            componentContext == null || db.f_2.b(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initComponentContext();
    // The same guarded call appears in both onAttach overloads, and the flag keeps the listener
    // call to one even if both run.
    if (!injected) {
      injected = true;
      ProfileRelationInjector listener = (ProfileRelationInjector) n();
      ProfileRelationFragmentHost fragment = (ProfileRelationFragmentHost) this;
      listener.onEvent(fragment);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    if (!injected) {
      injected = true;
      ProfileRelationInjector listener = (ProfileRelationInjector) n();
      ProfileRelationFragmentHost fragment = (ProfileRelationFragmentHost) this;
      listener.onEvent(fragment);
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
            new db.g_2.a_2(layoutInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes this fragment and the superclass's factory to cb.a_2.b and returns its result.
    return cb.a_2.b(
            this, super.getDefaultViewModelProviderFactory());
  }
}
