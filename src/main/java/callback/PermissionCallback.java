/*
 * Answer of a permission request: present(true) when the permissions were granted.
 */
package callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class PermissionCallback implements Function1<Boolean, Unit> {

    public abstract void present(boolean isGranted);

    @Override
    public final Unit invoke(Boolean isGranted) {
        present(isGranted);
        return Unit.INSTANCE;
    }
}
