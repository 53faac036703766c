/*
 * Stand-in for the "shown once" record of a showcase (tooltip highlight) library that the registry
 * does not serve: one boolean per showcase id in the app's shared preferences.
 */
package showcase;

import android.content.Context;

public final class ShowcasePrefs {
    public Context context;
    public String showcaseId;

    private android.content.SharedPreferences prefs() {
        return context.getSharedPreferences("showcase_prefs", Context.MODE_PRIVATE);
    }

    public boolean hasShown() {
        return context != null && showcaseId != null && prefs().getBoolean(showcaseId, false);
    }

    public void setShown() {
        if (context != null && showcaseId != null) prefs().edit().putBoolean(showcaseId, true).apply();
    }
}
