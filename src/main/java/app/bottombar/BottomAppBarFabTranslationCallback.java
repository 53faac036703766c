/*
 * Callback for the bottom app bar's floating action button. When a is called, it sets the button's
 * horizontal translation to the value the bar's B returns for the stored cradle offset, then
 * passes a callback that does nothing, with true, to the button's k.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabTranslationCallback extends FloatingActionButton.a_2 {
    public final BottomAppBar bottomAppBar;
    public final int cradleOffset;

    public BottomAppBarFabTranslationCallback(BottomAppBar bottomAppBar, int i) {
        this.bottomAppBar = bottomAppBar;
        // Fixed at construction, so every call to a uses this same value.
        this.cradleOffset = i;
    }

    @Override // com.google.android.material.floatingactionbutton.FloatingActionButton.a_2
    public final void a(FloatingActionButton fab) {
        fab.setTranslationX(this.bottomAppBar.B(this.cradleOffset));
        fab.k(new a_2() {
            @Override // com.google.android.material.floatingactionbutton.FloatingActionButton.a_2
            public final void b() {
                // Nothing to do once the button has been shown.
            }
        }, true);
    }
}
