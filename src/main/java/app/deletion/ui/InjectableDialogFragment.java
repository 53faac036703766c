/*
 * Gives a ConnectivityAwareFragment subclass a one-time db.g_2.a_2 context and a single setup
 * call. initComponentContext creates the context from the base context and records ab.a_2.a's
 * result in contextReady. getContext and onGetLayoutInflater hand out db.g_2.a_2 objects instead
 * of the plain context. Both onAttach overloads run the setup and then injectIfNeeded, which
 * passes this fragment to a PrefsHelperInjector once.
 */
package app.deletion.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import downtime.ConnectivityAwareFragment;

/** Fragment hook for injectable Hilt fragments */
public abstract class InjectableDialogFragment extends ConnectivityAwareFragment {

  @Nullable
  public db.g_2.a_2 componentContext;

  public boolean contextReady;
  public boolean injected = false;

  public final void initComponentContext() {
    if (componentContext == null) {
      componentContext = new db.g_2.a_2(super.getContext(), this);
      contextReady = ab.a_2.a(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    C8.d_2.h(
            componentContext == null || db.f_2.b(componentContext) == activity,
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
    // null is returned only before a base context exists while contextReady is still false.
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
  public final void injectIfNeeded() {
    // The flag makes the listener call run once per instance, even if both onAttach overloads
    // fire.
    if (!injected) {
      injected = true;
      // On first attach, n() must return a PrefsHelperInjector and this instance must be a
      // PrefsHelper, or a ClassCastException is thrown.
      PrefsHelperInjector listener = (PrefsHelperInjector) n();
      PrefsHelper owner = (PrefsHelper) this;
      listener.onPrefsHelper(owner);
    }
  }
}
