package dao

import lokal.libraries.common.api.telemetry.Sample

/**
 * The network samples kept in NetworkSampleDB: each sampled call is added, the stored ones are
 * read oldest first to be sent, and the sent ones are removed.
 */
interface TelemetryDAO {
    fun insert(sample: Sample)

    fun getAll(): List<Sample>

    /** Removes the samples with a uid up to [uid], the last one sent. */
    fun deleteUpTo(uid: Int)
}
