/*
 * One nc.a_2 callback whose behaviour is picked by kind: 0 flattens the pending d list of an h_2
 * registry, 1 passes an ac.m_2 to C7.a_2.L, 2 opens the system notification settings screen for
 * the app, and any other value builds a log line about text widget creation. The captured object
 * is cast per kind, so it must match the kind given to the constructor.
 */
package app.inapp.view;

import H5.d0_2;

import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.inapp.view.h_2;

public final class ActionThunk implements nc.a_2 {
  public final int kind;
  public final Object captured;

  public ActionThunk(Object captured, int kind) {
    this.kind = kind;
    this.captured = captured;
  }

  @Override
  public final Object invoke() {
    int kind = this.kind;
    Object obj = this.captured;
    switch (kind) {
      case 0:
        h_2 components = (h_2)obj;
        List pending = components.d;
        ArrayList arrayList = new ArrayList();
        int size = ((Collection)pending).size();
        for (int i = 0; i < size; i++) {
          // Each pending entry is itself a callback returning a list, and bc.t_2.k0 appends its
          // items into arrayList in pending order.
          bc.t_2.k0((Iterable)(List)((nc.a_2)pending.get(i)).invoke(), arrayList);
        }
        // Replacing d after draining means callbacks already run are not run again by a later
        // drain of the same registry.
        components.d = bc.z_2.a;
        return arrayList;
      case 1:
        return C7.a_2.L((ac.m_2)obj);
      case 2:
        com.clevertap.android.sdk.c_2 manager = (com.clevertap.android.sdk.c_2)obj;
        manager.getClass();
        boolean bl = d0_2.a;
        Intent intent = new Intent();
        // From API 26 the package goes in the platform's package extra with FLAG_ACTIVITY_NEW_TASK
        // (268435456); older versions pass app_package and app_uid extras instead.
        if (Build.VERSION.SDK_INT >= 26) {
          intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
          intent.putExtra("android.provider.extra.APP_PACKAGE", manager.c.getPackageName());
          intent.addFlags(268435456);
        } else {
          intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
          intent.putExtra("app_package", manager.c.getPackageName());
          intent.putExtra("app_uid", manager.c.getApplicationInfo().uid);
        }
        manager.c.startActivity(intent);
        // d becomes true only after startActivity returns, so an exception from startActivity
        // leaves it unchanged.
        manager.d = true;
        return app.misc.C_2.a;
      default:
        return "InApp_8.5.0_ViewEngine createTextView() : Will create text widget: " + obj;
    }
  }
}
