package lokal.libraries.common.api.telemetry

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import androidx.room.Room
import app.telemetry.SampleStreams
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Provider
import location.PrefFlags
import lokal.libraries.common.utils.PreferenceUtils
import retrofit2.Retrofit

/**
 * Keeps each sampled call (SampleStreams) in NetworkSampleDB and, once [BATCH] samples are stored,
 * sends them with the user's, network's and SIM's details to the metrics service; the samples it
 * sent are then removed, and a failed send leaves them for the next batch.
 */
class SampleRecorder(private val context: Context, private val metricsRetrofit: Provider<Retrofit>) {
    private val dao by lazy {
        Room.databaseBuilder(context, NetworkSampleDB::class.java, "network_sample_db").build().dao()
    }

    fun start() {
        SampleStreams.samples.observeOn(Schedulers.io()).subscribe({ record(it) }, { it.printStackTrace() })
    }

    fun record(sample: Sample) {
        // A call that took no measurable time has no bandwidth (Infinity or NaN), which JSON cannot
        // carry: kept, it would fail every batch after it.
        if (!sample.bandwidth.isFinite()) return
        dao.insert(sample)
        val stored = dao.getAll()
        if (stored.size < BATCH) return
        val record = Record(listOf(Value(SampleData(info(), simInfo(), stored))))
        val sent = runCatching { metricsRetrofit.get().create(TelemetryApi::class.java).sendSamples(record).execute().isSuccessful }
        if (sent.getOrDefault(false)) dao.deleteUpTo(stored.last().uid ?: 0)
    }

    private fun info(): Info {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
        return Info(
            PreferenceUtils.getString(context, "lokal_id"),
            PrefFlags.getSelectedDistrictId(context),
            PrefFlags.getSelectedCityId(context),
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        )
    }

    private fun simInfo(): SimInfo? {
        val telephony = context.getSystemService(TelephonyManager::class.java) ?: return null
        return SimInfo(telephony.simCountryIso, telephony.simOperator, telephony.simOperatorName, telephony.simState.toString())
    }

    companion object {
        const val BATCH = 10
    }
}
