/*
 * On the first context callback only, this listener marks its host as injected and asks it for the
 * generated component, cast to MembershipDetailsComponent.
 */
package app.matrimony.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import lokal.feature.matrimony.ui.activity.MembershipDetailsActivity;

public final class MembershipDetailsInjector implements OnContextAvailableListener {
  public final MembershipDetailsHiltActivity host;

  public MembershipDetailsInjector(MembershipDetailsHiltActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The flag lives on the host and is set before the component lookup, so later context
    // callbacks return without fetching the component again.
    if (host.injected) return;
    host.injected = true;
    MembershipDetailsComponent component = (MembershipDetailsComponent) host.generatedComponent();
    MembershipDetailsActivity activity = (MembershipDetailsActivity) host;
    component.getClass();
  }
}
