// Stand-in for the Health Connect service (the platform's health data store), which cannot run here:
// a HealthConnectClient that keeps records in memory with a change log for change tokens, and checks
// the app's health permissions (granted through Robolectric's ShadowApplication) as the service does.
// ShadowHealthConnectClient hands it in where the library hands in its client.
package standin

import android.content.Context
import android.content.pm.PackageManager
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.aggregate.AggregationResultGroupedByDuration
import androidx.health.connect.client.aggregate.AggregationResultGroupedByPeriod
import androidx.health.connect.client.changes.Change
import androidx.health.connect.client.changes.DeletionChange
import androidx.health.connect.client.changes.UpsertionChange
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.InstantaneousRecord
import androidx.health.connect.client.records.IntervalRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ChangesTokenRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.response.ChangesResponse
import androidx.health.connect.client.response.InsertRecordsResponse
import androidx.health.connect.client.response.ReadRecordResponse
import androidx.health.connect.client.response.ReadRecordsResponse
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant
import java.util.UUID
import kotlin.reflect.KClass

class StandInHealthConnect(private val context: Context) : HealthConnectClient {
  /** Stored records (each stamped with its writer's package), the change log, and tokens to (types, log position). */
  val records = mutableListOf<Record>()
  val changes = mutableListOf<Pair<KClass<out Record>, Change>>()
  private val tokens = mutableMapOf<String, Pair<Set<KClass<out Record>>, Int>>()
  /** Tokens handed to getChanges, in order. */
  val changeTokensRead = mutableListOf<String>()

  override val permissionController = object : PermissionController {
    override suspend fun getGrantedPermissions(): Set<String> =
      (context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions ?: emptyArray())
        .filter { it.startsWith(HealthPermission.PERMISSION_PREFIX) && granted(it) }.toSet()

    // This throws here, whereas the real controller revokes the app's health permissions.
    override suspend fun revokeAllPermissions() = throw UnsupportedOperationException("not used by the app")
  }

  private fun granted(permission: String) = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

  private fun require(permission: String) {
    if (!granted(permission)) throw SecurityException("Caller doesn't have $permission")
  }

  /** Another app writing [records] (the service stamps each record with its writer). */
  @Synchronized
  fun insertFrom(packageName: String, records: List<Record>): List<String> = records.map { record ->
    val id = UUID.randomUUID().toString()
    // Only recordingMethod is kept from the caller's metadata. The id, origin and time are set
    // here, as the service assigns them.
    val metadata = Metadata(record.metadata.recordingMethod, id, DataOrigin(packageName), Instant.now(), null, 0, null)
    val stored = when (record) {
      is WeightRecord -> WeightRecord(record.time, record.zoneOffset, record.weight, metadata)
      is BodyFatRecord -> BodyFatRecord(record.time, record.zoneOffset, record.percentage, metadata)
      else -> record
    }
    this.records += stored
    changes += record::class to UpsertionChange(stored)
    id
  }

  override suspend fun insertRecords(records: List<Record>): InsertRecordsResponse {
    records.forEach { require(HealthPermission.getWritePermission(it::class)) }
    return InsertRecordsResponse(insertFrom(context.packageName, records))
  }

  override suspend fun deleteRecords(recordType: KClass<out Record>, timeRangeFilter: TimeRangeFilter) = synchronized(this) {
    require(HealthPermission.getWritePermission(recordType))
    val gone = records.filter { recordType.isInstance(it) && inRange(it, timeRangeFilter) }
    records -= gone.toSet()
    gone.forEach { changes += recordType to DeletionChange(it.metadata.id) }
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun <T : Record> readRecords(request: ReadRecordsRequest<T>): ReadRecordsResponse<T> = synchronized(this) {
    require(HealthPermission.getReadPermission(request.recordType))
    // Unlike the library, the request's pageSize, pageToken and dataOriginFilter are ignored:
    // every matching record comes back in one response with no next page token.
    ReadRecordsResponse(records.filter { request.recordType.isInstance(it) && inRange(it, request.timeRangeFilter) } as List<T>, null)
  }

  override suspend fun getChangesToken(request: ChangesTokenRequest): String = synchronized(this) {
    request.recordTypes.forEach { require(HealthPermission.getReadPermission(it)) }
    UUID.randomUUID().toString().also { tokens[it] = request.recordTypes to changes.size }
  }

  override suspend fun getChanges(changesToken: String): ChangesResponse = synchronized(this) {
    changeTokensRead += changesToken
    val (types, position) = tokens[changesToken] ?: throw IllegalArgumentException("Invalid changes token")
    types.forEach { require(HealthPermission.getReadPermission(it)) }
    val next = UUID.randomUUID().toString().also { tokens[it] = types to changes.size }
    // hasMore and changesTokenExpired are always false here, whereas the service can spread
    // changes over several responses. A token covers the log entries after its position: position
    // 3 with 5 entries gives entries 3 and 4 of the token's types.
    ChangesResponse(changes.drop(position).filter { it.first in types }.map { it.second }, next, false, false)
  }

  private fun inRange(record: Record, filter: TimeRangeFilter): Boolean {
    val time = (record as? InstantaneousRecord)?.time ?: (record as IntervalRecord).startTime
    return (filter.startTime?.let { !time.isBefore(it) } ?: true) && (filter.endTime?.let { time.isBefore(it) } ?: true)
  }

  override suspend fun updateRecords(records: List<Record>) = throw UnsupportedOperationException("not used by the app")
  override suspend fun deleteRecords(recordType: KClass<out Record>, recordIdsList: List<String>, clientRecordIdsList: List<String>) =
    throw UnsupportedOperationException("not used by the app")
  override suspend fun <T : Record> readRecord(recordType: KClass<T>, recordId: String): ReadRecordResponse<T> =
    throw UnsupportedOperationException("not used by the app")
  override suspend fun aggregate(request: AggregateRequest): AggregationResult = throw UnsupportedOperationException("not used by the app")
  override suspend fun aggregateGroupByDuration(request: AggregateGroupByDurationRequest): List<AggregationResultGroupedByDuration> =
    throw UnsupportedOperationException("not used by the app")
  override suspend fun aggregateGroupByPeriod(request: AggregateGroupByPeriodRequest): List<AggregationResultGroupedByPeriod> =
    throw UnsupportedOperationException("not used by the app")

  companion object {
    /** The service's store for this run (one per Application, so each test starts empty). */
    @JvmStatic var instance: StandInHealthConnect? = null

    @JvmStatic fun of(context: Context) = instance?.takeIf { it.context === context.applicationContext }
      ?: StandInHealthConnect(context.applicationContext).also { instance = it }
  }
}
