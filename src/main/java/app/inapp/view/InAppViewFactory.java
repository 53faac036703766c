/*
 * Builds a u_2 instance from a q_2.a_2 builder for the given context. It stores C_2.a under key
 * D_2.b in the builder's extras map, hands that map to L4.c_2.b to back a new k_2, and rebuilds
 * the builder's defaults with every field copied except the extras. Two values wrapped through
 * ac.j.b (one from o_2 over the builder, one from ConfigThunk kind 0), a new h_2 registry and the
 * builder's context go into u_2.a_2 options, which construct the result.
 */
package app.inapp.view;

import android.content.Context;

import java.util.Map;

import app.inapp.view.B_2;
import app.inapp.view.D_2;
import app.inapp.view.h_2;
import app.inapp.view.k_2;
import app.inapp.view.m_2;
import app.inapp.view.o_2;
import app.inapp.view.q_2;
import app.inapp.view.u_2;

public final class InAppViewFactory implements B_2.a_2 {

  @Override
  public final u_2 a(Context context) {
    q_2.a_2 builder = new q_2.a_2(context);
    app.misc.C_2 unit = app.misc.C_2.a;
    k_2.b_2<app.misc.C_2> key = D_2.b;
    k_2.a_2 extrasBuilder = builder.c;
    Map extrasMap = extrasBuilder.a;
    // The null branch removes the key so an absent value leaves no stale entry; here the value is
    // always the constant C_2.a.
    if (unit != null) {
      extrasMap.put(key, unit);
    } else {
      extrasMap.remove(key);
    }
    Object emptyExtras = k_2.b;
    // The new k_2 is built from the result of L4.c_2.b over the builder's map, not from the map
    // object itself.
    Map map = L4.c_2.b(extrasBuilder.a);
    k_2 extras = new k_2(map);
    E4.f_2.b_2 defaults = builder.b;
    gg.m_2 scope = defaults.a_5;
    Object defaultsConstant = E4.f_2.b_2.o;
    F4.f_2 precision = defaults.l;
    F4.c_2 scale = defaults.m;
    ec.f_2 firstContext = defaults.b;
    ec.f_2 secondContext = defaults.c;
    ec.f_2 thirdContext = defaults.d;
    E4.c_2 firstPolicy = defaults.e;
    E4.c_2 secondPolicy = defaults.f;
    E4.c_2 thirdPolicy = defaults.g;
    nc.l_2<E4.f_2, m_2> firstFactory = defaults.h;
    nc.l_2<E4.f_2, m_2> secondFactory = defaults.i;
    nc.l_2<E4.f_2, m_2> thirdFactory = defaults.j;
    F4.i_2 sizeValue = defaults.k;
    // Copy the builder's defaults, replacing only the extras.
    E4.f_2.b_2 newDefaults = new E4.f_2.b_2(scope, firstContext, secondContext, thirdContext, firstPolicy, secondPolicy, thirdPolicy, firstFactory, secondFactory, thirdFactory, sizeValue, precision, scale, extras);
    ac.r_2 firstLazy = ac.j.b(new o_2(builder, 0));
    ac.r_2 secondLazy = ac.j.b(new ConfigThunk(0));
    h_2 components = new h_2();
    Context appContext = builder.a;
    // The h_2 starts with whatever lists its constructor sets; ActionThunk kind 0 and
    // ViewActionThunk kind 0 later drain its d and e lists.
    u_2.a_2 options = new u_2.a_2(appContext, newDefaults, firstLazy, secondLazy, components);
    return new u_2(options);
  }
}
