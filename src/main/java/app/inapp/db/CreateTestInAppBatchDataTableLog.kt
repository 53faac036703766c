/*
 * Builds the tag-prefixed label for logs about creating the test in-app batch data table.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class CreateTestInAppBatchDataTableLog(val owner: Interceptor) :
    Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} createTestInAppBatchDataTable() : "
}
