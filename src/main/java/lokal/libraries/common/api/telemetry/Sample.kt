/*
 * Describes one row of the `sample` table; roundtripTime and timestamp are stored under the column
 * names rtt and observedAt.
 */
package lokal.libraries.common.api.telemetry

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sample")
data class Sample(
    @PrimaryKey(autoGenerate = true)
    val uid:Int? = 0,
    val type:Int,
    val bandwidth:Double,
    @ColumnInfo(name = "rtt")
    val roundtripTime:Double,
    @ColumnInfo(name = "observedAt")
    val timestamp:Long
)
