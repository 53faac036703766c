/*
 * Tests whether the activity held by a PermissionObserver has a permission, true only when
 * StringResources.checkSelfPermission returns PERMISSION_GRANTED.
 */
package base;

import android.content.pm.PackageManager;

import java.util.function.Predicate;

import inapp.action.StringResources;

public final class PermissionPredicate implements Predicate<String> {

    public final PermissionObserver owner;

    public PermissionPredicate(PermissionObserver owner) {
        this.owner = owner;
    }

    @Override
    public boolean test(String request) {
        // The activity is fetched from the weak reference on every test, so it may be null once
        // collected.
        return StringResources.checkSelfPermission(owner.activityRef.get(), request) == PackageManager.PERMISSION_GRANTED;
    }

}
