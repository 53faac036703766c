/*
 * STAND-IN for the MoEngage SDK's storage (com.moengage:moe-android-sdk), which is not served here.
 * The SDK instance's database: one file an instance ("MOEInteractions", then "_" and the instance
 * name for other instances), opened through androidx.sqlite's framework helper.
 */
package app.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import sdkmodel.SdkInstance

class DatabaseHelper(context: Context, sdkInstance: SdkInstance) {
    val adapter = Adapter(
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(sdkInstance.appConfig.let { if (it.isDefaultInstance) "MOEInteractions" else "MOEInteractions_${it.instanceName}" })
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) {}
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        )
    )

    class Adapter(val openHelper: SupportSQLiteOpenHelper)
}
