/*
 * Bridges React Native JavaScript calls to Android Health Connect: it reads weight and body-fat
 * measurements, writes measurements, workouts, calorie and heart-rate records, and reports or
 * requests permissions. Each exposed method except the settings and availability calls does its
 * work on an IO coroutine scope and settles a Promise, or rejects it on any exception. Incremental
 * reads rely on a change token stored on disk per fetch function name; `fetchNewMeasurements`
 * reads it, advances it and persists it, while `updateMeasurementChangeToken` resets it. When no
 * usable token exists, a time-range read from the caller's earliest date is used instead.
 */
package com.bradelix.healthconnect

import androidx.annotation.RequiresApi
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.changes.UpsertionChange
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.ChangesTokenRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Mass
import androidx.health.connect.client.units.Percentage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.bradelix.FileUtils
import android.content.Intent
import android.os.Build
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.reflect.KClass

@RequiresApi(Build.VERSION_CODES.O)
class HealthConnect(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  
  /**
   * Shared scope for all background Health Connect calls; nothing here cancels it, so launched
   * work runs independently of the caller.
   */
  private val scope = CoroutineScope(Dispatchers.IO)
  /**
   * Maps JavaScript-facing permission keys to Health Connect permission strings; it is built once
   * and left empty when the SDK reports unavailable, which makes both the status map and the
   * permission request empty.
   */
  private val permissionMap = if (HealthConnectClient.getSdkStatus(
      reactApplicationContext,
      "com.google.android.apps.healthdata"
    ) == HealthConnectClient.SDK_UNAVAILABLE) emptyMap() else mapOf(
    "read_bodyFat" to HealthPermission.getReadPermission(BodyFatRecord::class),
    "read_weight" to HealthPermission.getReadPermission(WeightRecord::class),
    "write_bodyFat" to HealthPermission.getWritePermission(BodyFatRecord::class),
    "write_weight" to HealthPermission.getWritePermission(WeightRecord::class),
    "write_workout" to HealthPermission.getWritePermission(ExerciseSessionRecord::class),
    "write_total_calories" to HealthPermission.getWritePermission(TotalCaloriesBurnedRecord::class),
    "write_heart_rate" to HealthPermission.getWritePermission(HeartRateRecord::class),
  )

  /**
   * Produces one boolean per known key, true when its permission string is in the granted set, for
   * example `{"read_weight": true, "write_workout": false, ...}`.
   */
  private fun createPermissionStatusMap(grantedPermissions: Set<String>): WritableMap = Arguments.createMap().apply {
    permissionMap.forEach { (key, value) ->
      this.putBoolean(key, grantedPermissions.contains(value))
    }
  }

  /**
   * Converts records into JavaScript objects with type, ISO time string and numeric value; weight
   * is given in kilograms and body fat as the raw percentage number.
   */
  private fun <T : Record> createRecordsArray(records: List<T>): WritableArray = Arguments.createArray().apply {
    records.forEach {
      val record = Arguments.createMap()
      // Only weight and body-fat records are filled in; any other record type still pushes an
      // empty map.
      when (it) {
        is WeightRecord -> {
          record.putString("type", "weight")
          record.putString("time", it.time.toString())
          record.putDouble("value", it.weight.inKilograms)
        }
        is BodyFatRecord -> {
          record.putString("type", "bodyFat")
          record.putString("time", it.time.toString())
          record.putDouble("value", it.percentage.value)
        }
      }
      this.pushMap(record)
    }
  }

  /**
   * Asks Health Connect for a fresh token covering only the given record type and stores it under
   * the fetch function name, so later change reads start from this moment.
   */
  private suspend fun generateNewChangeToken(
    healthConnectClient: HealthConnectClient,
    recordType: KClass<out Record>,
    fetchFunctionName: String
  ) {
    val changeToken =
      healthConnectClient.getChangesToken(ChangesTokenRequest(setOf(recordType)))
    persistChangeToken(fetchFunctionName, changeToken)
  }

  /**
   * Returns the stored token for this fetch name, or null when none has been stored or it was
   * deleted after a failure.
   */
  @Throws(IOException::class)
  private fun getChangeToken(apiMethodName: String): String? =
    FileUtils.fetchJson(this.reactApplicationContext, "HealthConnect-change-token-$apiMethodName")

  /**
   * Only "read_bodyFat" and "read_weight" are accepted; any other name throws, which callers turn
   * into a rejected promise.
   */
  @Throws(Exception::class)
  private fun parseFetchMeasurementRecordType(fetchFunctionName: String): KClass<out Record> =
    when (fetchFunctionName) {
      "read_bodyFat" -> BodyFatRecord::class
      "read_weight" -> WeightRecord::class
      else -> null
    } ?: throw Exception("Invalid record type \"$fetchFunctionName\"")

  /**
   * A null token deletes the file, which makes the next fetch take the full time-range read path.
   */
  private fun persistChangeToken(apiMethodName: String, changeToken: String?) {
    val fileName = "HealthConnect-change-token-$apiMethodName"
    if (changeToken == null) {
      FileUtils.deleteFile(this.reactApplicationContext, fileName)
    } else {
      FileUtils.storeJson(this.reactApplicationContext, fileName, changeToken)
    }
  }

  /**
   * Resolves with one of three strings from the SDK status: installed and usable, provider needs
   * an update, or anything else as unavailable.
   */
  @RequiresApi(Build.VERSION_CODES.P)
  @ReactMethod
    fun checkHealthConnectAvailability(promise: Promise) {
        promise.resolve(
            when (HealthConnectClient.getSdkStatus(
                this.reactApplicationContext,
                "com.google.android.apps.healthdata"
            )) {
                HealthConnectClient.SDK_AVAILABLE -> "available"
                HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> "not_installed"
                else -> "unavailable"
            }
        )
    }

  @RequiresApi(Build.VERSION_CODES.P)
  @ReactMethod
  fun checkPermissions(promise: Promise) {
    // Granted permissions are queried off the main thread because `getGrantedPermissions` is a
    // suspend call.
    this.scope.launch {
      try {
        val healthConnectClient = HealthConnectClient.getOrCreate(this@HealthConnect.reactApplicationContext)
        val grantedPermissions =
          healthConnectClient.permissionController.getGrantedPermissions()
        promise.resolve(createPermissionStatusMap(grantedPermissions))
      } catch (e: Exception) {
        promise.reject(e)
      }
    }
  }

  /**
   * Returns records of the requested type added or updated since the stored token and measured
   * after the given Unix date, plus a full range read when no token path produced results,
   * excluding records written by this app.
   */
  @RequiresApi(Build.VERSION_CODES.P)
  @ReactMethod
  fun fetchNewMeasurements(fetchFunctionName: String, earliestMeasurementDateUnix: Double, promise: Promise) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      promise.reject(Exception("Android version does not support Health Connect"))
      return
    }
    this.scope.launch {
      try {
        val healthConnectClient = HealthConnectClient.getOrCreate(this@HealthConnect.reactApplicationContext)
        val dataType = parseFetchMeasurementRecordType(fetchFunctionName)
        // Fractional seconds from JavaScript are dropped by `toLong`, so 1700.9 becomes second
        // 1700.
        val earliestMeasurementDate =
          Instant.ofEpochSecond(earliestMeasurementDateUnix.toLong())

        val existingChangeToken = getChangeToken(fetchFunctionName)
        val records: MutableList<Record> = mutableListOf()

        // Set when there is no stored token or the token path produced no page, so records since
        // the earliest date are read directly.
        var forceFallback = false
        if (existingChangeToken == null) {
          forceFallback = true
          // A new token is stored before the range read, so the next call only sees changes made
          // after this point.
          generateNewChangeToken(healthConnectClient, dataType, fetchFunctionName)
          // Fallback will grab all records from the earliestMeasurementDate
        } else {
          var changeToken: String = existingChangeToken
          var didUpdateStoredChangeToken = false

          // Pages through changes until `hasMore` is false, carrying each page's next token into
          // the following request.
          do {
            val response = healthConnectClient.getChanges(changeToken)

            // An expired token yields a fresh stored token and leaves `didUpdateStoredChangeToken`
            // false, which triggers the range read below.
            if (response.changesTokenExpired) {
              // The change token has expired, so a new one is generated
              generateNewChangeToken(healthConnectClient, dataType, fetchFunctionName)
              break
            } else {
              // Add only records that are relevant (measured after earliestMeasurementDate)
              records.addAll(
                response.changes.filter { it is UpsertionChange }.map { it as UpsertionChange }
                  .map { it.record }.filter {
                    // Deletions are skipped and only upserted records strictly after the earliest
                    // date are kept; other record types are dropped.
                    when (it) {
                      is WeightRecord -> it.time.isAfter(earliestMeasurementDate)
                      is BodyFatRecord -> it.time.isAfter(earliestMeasurementDate)
                      else -> false
                    }
                  }
              )
              // The token after the last page read is the one persisted, so the next call resumes
              // there.
              changeToken = response.nextChangesToken
              didUpdateStoredChangeToken = true
              if (!response.hasMore) {
                break
              }
            }
          } while (true)

          // Persisted only after at least one page was consumed, so an expired token's replacement
          // is not overwritten.
          if (didUpdateStoredChangeToken) {
            persistChangeToken(fetchFunctionName, changeToken)
          }

          // Reached only when the first response reported an expired token.
          if (!didUpdateStoredChangeToken) {
            forceFallback = true;
          }
        }

        // The range read covers the earliest date up to now, so records already collected from
        // changes are not deduplicated against it.
        if (forceFallback) {
          val endTime = Instant.now()
          val recordsInRange = healthConnectClient.readRecords(
            ReadRecordsRequest(
              timeRangeFilter = TimeRangeFilter.between(
                startTime = earliestMeasurementDate,
                endTime = endTime
              ), recordType = dataType
            )
          ).records
          records += recordsInRange
        }

        // Reject records that are from this app
        val filteredRecords =
          records.filter { it.metadata.dataOrigin.packageName != this@HealthConnect.reactApplicationContext.packageName }

        // Records that come back from the change or range paths are filtered by the package name
        // above, so values this app wrote are not returned to the caller.
        promise.resolve(createRecordsArray(filteredRecords))
      } catch (e: Exception) {
        // Deleting the token on any failure forces the next call to rebuild state through the
        // range read rather than reuse a token of unknown state.
        persistChangeToken(fetchFunctionName, null)
        Sentry.captureException(e)
        promise.reject(e)
      }
    }
  }

  override fun getName(): String {
    return "HealthConnect"
  }

  /**
   * Opens the system permission screen for this app's package on Android 14 and later, falling
   * back to the general Health Connect settings; resolves with null even when there is no current
   * activity to start from.
   */
  @RequiresApi(Build.VERSION_CODES.P)
  @ReactMethod
  fun openHealthConnectSettings(promise: Promise) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        try {
          // The package extra tells the permission screen which app to show, here the fixed
          // "com.bradelix" value.
          val intent = Intent("android.health.connect.action.MANAGE_HEALTH_PERMISSIONS")
            .putExtra("android.intent.extra.PACKAGE_NAME", "com.bradelix")

          this.reactApplicationContext.currentActivity?.startActivity(intent)
        } catch (e: Exception) {
          // Fall back to the general Health Connect settings screen
          this.reactApplicationContext.currentActivity?.startActivity(Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS))
        }
      } else {
        this.reactApplicationContext.currentActivity?.startActivity(Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS))
      }
      promise.resolve(null)
    } catch (e: Exception) {
      promise.reject(e)
    }
  }

  /**
   * Passes every permission string in the map to the delegate; no promise is taken, so JavaScript
   * gets no result or error from this call.
   */
  @RequiresApi(Build.VERSION_CODES.P)
  @ReactMethod
  fun requestPermissions() {
    this.scope.launch {
      val permissions = permissionMap.values.toSet()
      HealthConnectPermissionDelegate.launch(permissions)
    }
  }

  /**
   * Replaces the stored token for a read function with a new one, so the next fetch only sees
   * changes from now; an unknown name rejects through the parser.
   */
  @RequiresApi(Build.VERSION_CODES.P)
  @ReactMethod
  fun updateMeasurementChangeToken(fetchFunctionName: String, promise: Promise) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      promise.reject(Exception("Android version does not support Health Connect"))
      return
    }
    this.scope.launch {
      try {
        val healthConnectClient = HealthConnectClient.getOrCreate(this@HealthConnect.reactApplicationContext)
        val dataType = parseFetchMeasurementRecordType(fetchFunctionName)
        generateNewChangeToken(healthConnectClient, dataType, fetchFunctionName)
        promise.resolve(null)
      } catch (e: Exception) {
        promise.reject(e)
      }
    }
  }

  /**
   * Writes one heart-rate record spanning the given seconds, built from JavaScript samples holding
   * a millisecond timestamp and a heart rate.
   */
  @RequiresApi(Build.VERSION_CODES.P)
  @ReactMethod
  fun writeHeartRateRecord(
    startTimeUnixSeconds: Double,
    endTimeUnixSeconds: Double,
    heartRateSamples: ReadableArray,
    promise: Promise
  ) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      promise.reject(Exception("Android version does not support Health Connect"))
      return
    }
    this.scope.launch {
      try {
        val startTime = Instant.ofEpochSecond(startTimeUnixSeconds.toLong())
        val endTime = Instant.ofEpochSecond(endTimeUnixSeconds.toLong())

        // Entries that are not maps or lack either field are dropped instead of failing the write;
        // a rate of 72.9 is stored as 72 because of `toLong`.
        val heartRateMeasurements = heartRateSamples.toArrayList().mapNotNull {
          val rawHeartRateData = it as? HashMap<*, *> ?: return@mapNotNull null
          val timestampMs = (rawHeartRateData["heartRateTimestampMs"] as Double?)?.toLong()
            ?: return@mapNotNull null
          HeartRateRecord.Sample(
            beatsPerMinute = (rawHeartRateData["heartRate"] as Double?)?.toLong()
              ?: return@mapNotNull null,
            time = Instant.ofEpochMilli(timestampMs)
          )
        }

        val healthConnectClient = HealthConnectClient.getOrCreate(this@HealthConnect.reactApplicationContext)
        // All samples go into a single record with no zone offsets and an unknown recording
        // method.
        healthConnectClient.insertRecords(
          listOf(
            HeartRateRecord(
              startTime = startTime,
              startZoneOffset = null,
              endTime = endTime,
              endZoneOffset = null,
              metadata = Metadata.unknownRecordingMethod(),
              samples = heartRateMeasurements,
            )
          )
        )
        promise.resolve(null)
      } catch (e: Exception) {
        promise.reject(e)
      }
    }
  }

  /**
   * Stores one weight (kilograms) or body-fat (percent) value for the calendar day of `dateUnix`,
   * replacing records of that type already in that local day.
   */
  @RequiresApi(Build.VERSION_CODES.P)
  @ReactMethod
  fun writeMeasurement(writeFunctionName: String, dateUnix: Double, value: Double, promise: Promise) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      promise.reject(Exception("Android version does not support Health Connect"))
      return
    }
    // The current hour and minute are copied onto the given day so the record carries today's
    // clock time rather than the time of `dateUnix`.
    val nowTime = ZonedDateTime.now()
    val timeNow = nowTime.hour to nowTime.minute

    // Seconds and nanos come from `dateUnix`; for example, an input at local midnight with the
    // clock at 14:35 yields 14:35:00 on that day.
    val dayWithTimeNow = Instant.ofEpochSecond(dateUnix.toLong()).atZone(ZoneId.systemDefault())
      .withHour(timeNow.first)
      .withMinute(timeNow.second)
      .toInstant()

    val timeWithPeriod = LocalDateTime.ofInstant(dayWithTimeNow, ZoneId.systemDefault())

    // Day bounds run from 00:00:00.000000000 to 23:59:59.999999999 local time around the record's
    // moment, used for the delete below.
    val dayStart = timeWithPeriod.withMinute(0).withHour(0).withSecond(0).withNano(0).atZone(ZoneId.systemDefault()).toInstant()
    val dayEnd = timeWithPeriod.withMinute(59).withHour(23).withSecond(59).withNano(999999999).atZone(ZoneId.systemDefault()).toInstant()

    this.scope.launch {
      try {
        val newRecord = when (writeFunctionName) {
          "write_bodyFat" -> BodyFatRecord(
            time = dayWithTimeNow,
            zoneOffset = null,
            metadata = Metadata.unknownRecordingMethod(),
            percentage = Percentage(value),
          )

          "write_weight" -> WeightRecord(
            time = dayWithTimeNow,
            zoneOffset = null,
            metadata = Metadata.unknownRecordingMethod(),
            weight = Mass.kilograms(value),
          )

          else -> null
        }

        val recordType = when (writeFunctionName) {
          "write_bodyFat" -> BodyFatRecord::class
          "write_weight" -> WeightRecord::class
          else -> null
        }

        // An unknown write name rejects before any client call, so nothing is deleted.
        if (newRecord == null || recordType == null) {
          promise.reject(Exception("Invalid record type \"$writeFunctionName\""))
          return@launch
        }
        val healthConnectClient = HealthConnectClient.getOrCreate(this@HealthConnect.reactApplicationContext)
        // Deleting before inserting keeps at most one record of this type written here per local
        // day, provided the insert succeeds.
        healthConnectClient.deleteRecords(
          recordType = recordType,
          timeRangeFilter = TimeRangeFilter.between(
          startTime = dayStart,
          endTime = dayEnd
        )
        )
        healthConnectClient.insertRecords(
          listOf(
            newRecord
          )
        )
        promise.resolve(null)
      } catch (e: Exception) {
        promise.reject(e)
      }
    }
  }

  /**
   * Inserts one total-calories record over the given seconds range, with the value interpreted as
   * kilocalories.
   */
  @RequiresApi(Build.VERSION_CODES.P)
  @ReactMethod
  fun writeTotalCaloriesRecord(
    startTimeUnixSeconds: Double,
    endTimeUnixSeconds: Double,
    calories: Double,
    promise: Promise
  ) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      promise.reject(Exception("Android version does not support Health Connect"))
      return
    }
    this.scope.launch {
      try {
        // Fractional seconds are truncated, as in the other write methods.
        val startTime = Instant.ofEpochSecond(startTimeUnixSeconds.toLong())
        val endTime = Instant.ofEpochSecond(endTimeUnixSeconds.toLong())

        val record = TotalCaloriesBurnedRecord(
          startTime = startTime,
          startZoneOffset = null,
          endTime = endTime,
          endZoneOffset = null,
          metadata = Metadata.unknownRecordingMethod(),
          energy = Energy.kilocalories(calories)
        )
        val healthConnectClient = HealthConnectClient.getOrCreate(this@HealthConnect.reactApplicationContext)
        healthConnectClient.insertRecords(listOf(record))
        promise.resolve(null)
      } catch (e: Exception) {
        promise.reject(e)
      }
    }
  }

  /**
   * Inserts one exercise session between the given Unix seconds with optional title and notes,
   * always using the fixed exercise type code below.
   */
  @RequiresApi(Build.VERSION_CODES.P)
  @ReactMethod
  fun writeWorkout(startTimeUnix: Double, endTimeUnix: Double, title: String?, notes: String?, promise: Promise) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      promise.reject(Exception("Android version does not support Health Connect"))
      return
    }
    this.scope.launch {
      try {
        val startTime = Instant.ofEpochSecond(startTimeUnix.toLong())
        val endTime = Instant.ofEpochSecond(endTimeUnix.toLong())

        val record = ExerciseSessionRecord(
          startTime = startTime,
          startZoneOffset = null,
          endTime = endTime,
          endZoneOffset = null,
          metadata = Metadata.unknownRecordingMethod(),
          exerciseType = 70,
          title = title,
          notes = notes
        )
        val healthConnectClient = HealthConnectClient.getOrCreate(this@HealthConnect.reactApplicationContext)
        healthConnectClient.insertRecords(listOf(record))
        promise.resolve(null)
      } catch (e: Exception) {
        promise.reject(e)
      }
    }
  }
}
