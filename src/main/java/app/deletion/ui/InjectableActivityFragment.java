/*
 * Backs a ConnectivityAwareActivityFragment that implements gb.b_2. n() lazily creates a single
 * db.f_2 under componentLock and returns its n(). Each onAttach overload builds the db.g_2.a_2
 * context and then, once per instance, hands this fragment to the PutFloatActionInjector from n().
 * getContext and the cloned inflater use db.g_2.a_2 objects. cb.a_2.b supplies the default
 * view-model factory from the superclass one.
 */
package app.deletion.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import downtime.ConnectivityAwareActivityFragment;

/** Fragment hook for injectable Hilt fragments. */
public abstract class InjectableActivityFragment extends ConnectivityAwareActivityFragment implements gb.b_2 {

  public db.g_2.a_2 componentContext;

  public boolean contextReady;
  /**
   * Volatile so a thread that skips the lock in n() never sees a partly built db.f_2.
   */
  public volatile db.f_2 component;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object n() {
    if (component == null) {
      synchronized (componentLock) {
        // Re-checked under the lock because another thread may have created the component while
        // this one waited.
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
    // Checked before the context is created, so a first attach always passes and later attaches
    // compare against the stored context.
    C8.d_2.h(
            componentContext == null || db.f_2.b(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initComponentContext();
    if (!injected) {
      injected = true;
      PutFloatActionInjector listener = (PutFloatActionInjector) n();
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
      PutFloatActionInjector listener = (PutFloatActionInjector) n();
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
            new db.g_2.a_2(layoutInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory through cb.a_2.b instead of returning it directly.
    return cb.a_2.b(
            this, super.getDefaultViewModelProviderFactory());
  }
}
