/*
 * For kind 0 the captured s4.i_2.a_2 goes to C7.a_2.L, kind 1 returns q_2.c() of the captured
 * object, and any other kind builds a padding log line from the captured value.
 */
package app.inapp.view;

import app.inapp.view.q_2;

public final class LabelDebugThunk implements nc.a_2 {
    public final int kind;
    public final Object captured;

    public LabelDebugThunk(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.captured;
        switch (kind) {
            case 0:
                return C7.a_2.L((s4.i_2.a_2) obj);
            case 1:
                return ((q_2) obj).c();
            default:
                return "InApp_8.5.0_ViewEngine createTextView() : Padding: " + obj;
        }
    }
}
