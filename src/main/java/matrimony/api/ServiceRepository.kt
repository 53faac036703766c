/*
 * Holds an optional context and an optional MatrimonyApi client, with no behaviour of its own.
 */
package matrimony.api

import android.content.Context
import matrimony.repo.MatrimonyApi

class ServiceRepository(val context: Context?, val apiClient: MatrimonyApi?)
