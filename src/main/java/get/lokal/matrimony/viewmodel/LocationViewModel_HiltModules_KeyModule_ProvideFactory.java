/*
 * Exposes KeyModule's string key as a Provider. create returns one shared instance, and get
 * returns the key after a non-null check.
 */
package get.lokal.matrimony.viewmodel;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class LocationViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
    @Override
    public String get() {
        return provide();
    }

    public static LocationViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.instance();
    }

    public static String provide() {
        String key = LocationViewModel_HiltModules.KeyModule.provide();
        // Throws if the module returned null; the module shown here returns a literal.
        Preconditions.checkNotNullFromProvides(key);
        return key;
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, so JVM class initialization yields one
         * instance without explicit locking.
         */
        private static final LocationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        public static LocationViewModel_HiltModules_KeyModule_ProvideFactory instance() {
            return INSTANCE;
        }
    }
}
