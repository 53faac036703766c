package uistate

import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchaseHistory

/**
 * What the membership screen shows: a loading spinner, an error with retry, or the purchase
 * history (empty means no membership yet).
 */
data class MembershipUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val purchaseHistory: List<PurchaseHistory> = emptyList()
)
