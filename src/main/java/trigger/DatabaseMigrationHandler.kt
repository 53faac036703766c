/*
 * Keeps the encrypted storage helper and builds two campaign mappers, one bound to the given SDK
 * instance and one to the encrypted SDK instance.
 */
package trigger

import android.content.Context
import app.inapp.db.DatabaseHelper
import sdkmodel.SdkInstance
import app.storage.CampaignDataMapper

internal class DatabaseMigrationHandler(
    context: Context,
    sdkInstance: SdkInstance,
    encryptedSdkInstance: SdkInstance,
    plaintextStorage: DatabaseHelper,
    val storage: DatabaseHelper
) {
    val localMapper = CampaignDataMapper(context, sdkInstance)
    val encryptedMapper = CampaignDataMapper(context, encryptedSdkInstance)
}
