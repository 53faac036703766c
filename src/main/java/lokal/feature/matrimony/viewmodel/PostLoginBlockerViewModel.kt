/*
 * Deletes a matrimony profile and loads the purchased package for a self profile through the
 * repository API on the IO dispatcher, reporting any exception to Crashlytics. A loaded package is
 * both stored in purchasedPackage for observers and handed to the caller's onSuccess.
 */
package lokal.feature.matrimony.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage
import matrimony.repo.MatrimonyRepo

class PostLoginBlockerViewModel(
    private val repo: MatrimonyRepo,
) : ViewModel() {
    /**
     * Stays null until getMultiDistrictBlocker gets a response with a body.
     */
    private val _purchasedPackage = MutableStateFlow<PurchasedPackage?>(null)
    val purchasedPackage: StateFlow<PurchasedPackage?> =
        _purchasedPackage.asStateFlow()

    fun deleteProfile(
        id: Int?,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
    ) {
        // Both null and -1 count as an unset id, so no request is made and the failure is recorded
        // and reported at once.
        if (id == null || id == -1) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("deleteProfile: id null or unset"))
            onFailure()
            return
        }

        // The callbacks run on the IO dispatcher thread, not the main thread, because the
        // coroutine is launched there.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repo.api.get().deleteProfileAsync(id)
                onSuccess()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                onFailure()
            }
        }
    }

    fun getMultiDistrictBlocker(
        selfProfile: MatrimonySelfProfile,
        onSuccess: (PurchasedPackage) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A missing unlockedPackageId is sent as -1 rather than skipping the request.
                val response = repo.api.get().getPurchasedPackage(
                    packageId = (selfProfile.unlockedPackageId) ?: -1,
                    profileId = selfProfile.id
                )

                // With a null body neither state nor callback changes, and there is no failure
                // callback, so the caller hears nothing.
                response.body()?.let { purchased ->
                    _purchasedPackage.update { purchased }
                    onSuccess(purchased)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
