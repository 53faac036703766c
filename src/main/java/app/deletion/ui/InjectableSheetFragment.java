/*
 * Gives a ConnectivityAwareFragment subclass a db.g_2.a_2 context created once from the base
 * context, with contextReady set from ab.a_2.a at the same moment. getContext returns that object,
 * and onGetLayoutInflater clones the inflater with a new one. Both onAttach overloads create the
 * context first and then call injectIfNeeded, which passes this fragment to a
 * DeleteProfileDialogInjector.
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
public abstract class InjectableSheetFragment extends ConnectivityAwareFragment {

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
    // null is returned only when there is no base context and contextReady is false, and otherwise
    // the context is created lazily.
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
    // The flag stops a second attach from calling the injector again on the same instance.
    if (!injected) {
      injected = true;
      // Throws ClassCastException on first attach unless n() returns a DeleteProfileDialogInjector
      // and this is a DeleteProfileDialog.
      DeleteProfileDialogInjector listener = (DeleteProfileDialogInjector) n();
      DeleteProfileDialog owner = (DeleteProfileDialog) this;
      listener.onDeleteProfileDialog(owner);
    }
  }
}
