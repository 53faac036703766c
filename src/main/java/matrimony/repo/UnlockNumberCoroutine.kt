/*
 * Unlocks a profile through the network-lib service, passing each id as text.
 */
package matrimony.repo

suspend fun MatrimonyRepo.unlockNumber(
    profileId: Int,
    packageId: Int,
    couponId: Int?
) = services.networkLibService.unlockProfile(
    profileId.toString(),
    packageId.toString(),
    couponId.toString()
)
