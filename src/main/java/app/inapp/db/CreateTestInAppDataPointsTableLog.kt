/*
 * Builds the tag-prefixed label for logs about creating the test in-app data points table.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class CreateTestInAppDataPointsTableLog(val owner: Interceptor) :
    Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} createTestInAppDataPointsTable() : "
}
