/*
 * Groups two holders with private constructors: BindsModule declares an abstract binding from
 * LocationViewModel to ViewModel, and KeyModule returns that class's fully qualified name as a
 * string key.
 */
package get.lokal.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class LocationViewModel_HiltModules {
    private LocationViewModel_HiltModules() {
    }

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(LocationViewModel viewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            return "get.lokal.matrimony.viewmodel.LocationViewModel";
        }
    }
}
