/*
 * Builds an SDK instance whose init config turns storage encryption on. It stores a value through
 * its shared-preference storage and reads it back through a second storage handle. It then checks
 * that the key is stable and 32 characters long. Last, it checks that neither the value nor the
 * key shows up in the raw encrypted preference file.
 */
package app.encryption

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.config.EncryptionSetting
import app.setup.InitConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdkmodel.SdkInstance

/** An SDK instance with storage encryption on keeps its values sealed and reads them back. */
@RunWith(RobolectricTestRunner::class)
class EncryptedStorageTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun anEncryptedInstanceKeepsAndReadsBackWhatItStores() {
        val instance = SdkInstance(InitConfig("app-enc").apply { encryptionSetting = EncryptionSetting(1, true) })
        val key = EncryptionKeyProvider.getEncryptionKey(app, instance)
        StorageProvider.getSharedPrefStorage(app, instance).putString("user_name", "Asha")

        val again = StorageProvider.getSharedPrefStorage(app, instance)
        assertEquals("Asha", again.getString("user_name", null))
        assertEquals(key, EncryptionKeyProvider.getEncryptionKey(app, instance))
        assertEquals(32, key.length)
        // Opens the encrypted preference file directly, past the storage layer, and joins all its
        // raw values into one string.
        val file = app.getSharedPreferences(SharedPreferenceHelper.getEncryptedPreferenceName(instance.appConfig), Context.MODE_PRIVATE).all.values.joinToString()
        assertFalse(file.contains("Asha") || file.contains(key))
    }
}
