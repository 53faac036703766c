/*
 * Kind 0 sorts the list from L4.s_2.b with comparator z_2 and collects the non-null results of
 * each entry's a(); kind 1 returns k_2$a.a; kind 2 and any other kind return fixed log lines.
 */
package app.inapp.view;

import Y.v1_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.inapp.view.z_2;
import q4.k_2$a;

public final class StyleThunk implements nc.a_2 {
    public final int kind;

    public StyleThunk(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Iterable iterable = (Iterable) (List) L4.s_2.b.getValue();
                // Sorting comes first, so the collected results keep the comparator's order.
                List sorted = bc.x_2.N0(new z_2<>(), iterable);
                ArrayList arrayList = new ArrayList();
                int size = ((Collection) sorted).size();
                for (int i = 0; i < size; i++) {
                    s4.i_2.a_2 resolve = ((L4.d_2) sorted.get(i)).a();
                    // Entries whose a() returns null are skipped, so the result can be shorter
                    // than the input, or empty.
                    if (resolve != null) {
                        arrayList.add(resolve);
                    }
                }
                return arrayList;
            case 1:
                v1_2 local = q4.q_2.a;
                return k_2$a.a;
            case 2:
                return "Core_EventUtils getDataPointJson()";
            default:
                return "InApp_8.5.0_ViewEngine getStyleDimensionsToExclude() : will set dimensions";
        }
    }
}
