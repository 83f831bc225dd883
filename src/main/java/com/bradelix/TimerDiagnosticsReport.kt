/*
 * Keeps a persisted log of timer diagnostic events as one JSON report stored under a single
 * FileUtils key. logEvent reads the stored report, appends the event serialized by Gson as a
 * separate JSON string, and writes the whole report back. consumeLog returns the stored JSON and
 * deletes it, so each event is handed out once. Both methods lock on the companion, so an append
 * and a consume cannot interleave within the process. Errors are logged and sent to Sentry instead
 * of being thrown.
 */
package com.bradelix

import android.content.Context
import android.util.Log

import androidx.annotation.Keep
import com.google.gson.Gson
import io.sentry.Sentry

data class TimerDiagnosticsReport(
  val events: List<String>,
) {
  sealed interface Event {
    val type: String

    @Keep
    data class Desync(
      val timestamp: Long,
      val offsetMs: Long,
    ) : Event {
      override val type = "desync"
    }
  }

  companion object {
    private const val STORAGE_KEY = "TimerDiagnosticsReport"

    fun consumeLog(context: Context) = synchronized(this) {
      "consumeLog @ ${System.currentTimeMillis()}"
        .apply { Log.i("Hevy_TimerDiagnostics", this) }

      try {
        val result = FileUtils.fetchJson(context, STORAGE_KEY)
        // If deletion throws, the data already read is dropped and the method returns null.
        FileUtils.deleteFile(context, STORAGE_KEY)
        result
      } catch (exception: Exception) {
        Log.e("Hevy_TimerDiagnostics", exception.stackTraceToString())
        Sentry.captureException(exception)
        null
      }
    }

    fun <T : Event> logEvent(context: Context, event: T): Unit = synchronized(this) {
      "logEvent(${event.type}) @ ${System.currentTimeMillis()}"
        .apply { Log.i("Hevy_TimerDiagnostics", this) }

      try {
        val gsonWithFactory = Gson()

        // When nothing is stored yet, or the stored JSON parses to null, the log starts from an
        // empty report.
        val report = FileUtils
          .fetchJson(context, STORAGE_KEY)
          ?.let { gsonWithFactory.fromJson(it, TimerDiagnosticsReport::class.java) }
          ?: TimerDiagnosticsReport(listOf())

        // Append the serialized event to the stored events.
        val data: TimerDiagnosticsReport =
          report.copy(events = listOf(*report.events.toTypedArray(), Gson().toJson(event)))
        val json: String? = gsonWithFactory.toJson(data)
        if (json != null) FileUtils.storeJson(context, STORAGE_KEY, json)
      } catch (exception: Exception) {
        Log.e("Hevy_TimerDiagnostics", exception.stackTraceToString())
        Sentry.captureException(exception)
      }
    }
  }
}
