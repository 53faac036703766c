/*
 * Holds no captured value, so each kind gives a global or fixed result: 0 the value of t4.h_2.a, 1
 * the list from L4.q_2.e() passed through vc.l_2.f0, vc.t_2.k0 and L4.c_2.a, others fixed log
 * lines. InAppViewFactory wraps kind 0 as the second lazy option.
 */
package app.inapp.view;

public final class ConfigThunk implements nc.a_2 {
    public final int kind;

    public ConfigThunk(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (t4.a_2) t4.h_2.a.getValue();
            case 1:
                ac.r_2 lazyValue = L4.s_2.a;
                return L4.c_2.a(vc.t_2.k0(vc.l_2.f0(L4.q_2.e())));
            case 2:
                return "InApp_8.5.0_ViewEngine setPrimaryContainerDimensions() : will set dimensions";
            default:
                return "InApp_8.5.0_ViewEngine createImageView() : resizeable gif, creating container";
        }
    }
}
