/*
 * Contract through which a BaseActivity is handed to the activity's generated component.
 */
package base;

public interface OwnerInjector {

    void inject(BaseActivity baseActivity);

}
