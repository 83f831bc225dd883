/*
 * Buffers numbered log lines in memory, mirrors each one to the Android log, and merges them into
 * JSON stored under STORAGE_KEY. getAppLog appends the buffer to the stored lines, writes the
 * result back and trims what it copied. flushAppLog runs the same step and keeps only success or
 * failure. setDiskLoggingEnabled writes an empty record or deletes it, so fileExists for
 * STORAGE_KEY is the on/off state. All file work runs under a lock on the AppLog object.
 */
package com.bradelix

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Collections

/**
 * like a file log -> list of lines
 *
 */
object AppLog {

    private const val STORAGE_KEY = "AppLog"

    enum class LogLevel {
        @SerializedName("debug")
        DEBUG,
        @SerializedName("info")
        INFO,
        @SerializedName("warn")
        WARN,
        @SerializedName("error")
        ERROR
    }

    data class AppLogLine(
        val timestamp: String,
        val index: UInt,
        val logLevel: LogLevel,
        val tag: String?,
        val msg: String
    )

    /**
     * Shape of the stored JSON; every write in this object uses version 1.
     */
    data class PostAppLogRequest(
        val version: UInt,
        val lines: List<AppLogLine>
    )

    /**
     * Next index to hand out. It starts at 1 because the start-up line takes 0, and clearing never
     * resets it, so indexes keep rising across clears.
     */
    private var _appLogLineNumber = 1u
    /**
     * Synchronized so each add, copy and clear is atomic, even for loggers that never take the
     * AppLog lock.
     */
    private var _lines: MutableList<AppLogLine> = Collections.synchronizedList(mutableListOf(
        AppLogLine(System.currentTimeMillis().toString(), 0u, LogLevel.DEBUG, "Hevy_AppLogMeta", "Instantiate AppLog")
    ))

    /**
     * Writes an empty line list only if the file already exists, so clearing never turns disk
     * logging on; the buffer is emptied either way.
     */
    fun Context.clearAppLog() {
        synchronized(this@AppLog) {
            if (FileUtils.fileExists(this, STORAGE_KEY)) {
                FileUtils
                    .storeJson(this, STORAGE_KEY, Gson().toJson(PostAppLogRequest(version = 1u, lines = emptyList())))
            }
            _lines.clear()
        }
    }

    fun debug(msg: String) = debug("Hevy_AppLog", msg)

    fun debug(tag: String?, msg: String) {
        _saveLog(LogLevel.DEBUG, tag, msg)
        Log.d(tag, msg)
    }

    fun error(msg: String) = error("Hevy_AppLog", msg)

    fun error(tag: String?, msg: String) {
        _saveLog(LogLevel.ERROR, tag, msg)
        Log.e(tag, msg)
    }

    fun Context.flushAppLog(): Result<Unit> {
        val res = getAppLog()
        return if (res.isSuccess) {
            Result.success(Unit)
        } else {
            Result.failure(res.exceptionOrNull() ?: Exception())
        }
    }

    fun Context.getAppLog(): Result<List<AppLogLine>> {
        return synchronized(this@AppLog) {

            // Logged before the copy below, so this meta line is part of the flush.
            debug("Hevy_AppLogMeta", "Flush AppLog")

            try {
                val storedLines = try {
                    // A null fetch returns a copy of the buffer, with nothing written and nothing
                    // trimmed. The return leaves getAppLog, and the inline synchronized block
                    // still releases the lock.
                    val persistedJson = FileUtils.fetchJson(this, STORAGE_KEY) ?: return Result.success(_lines.toList())
                    val existing = Gson().fromJson(persistedJson, PostAppLogRequest::class.java)
                    existing.lines.toTypedArray()

                } catch (e: NullPointerException) {
                    warn("Hevy_AppLogMeta", "Context is likely null: ${e.stackTraceToString()}")
                    return Result.success(_lines.toList())
                }

                val newLines = _lines.toTypedArray()
                // Stored lines come first, then buffered ones. For example, 5 stored and 3
                // buffered give 8 lines, which are written and returned.
                val allLines = listOf(*storedLines, *newLines)

                FileUtils.storeJson(this, STORAGE_KEY, Gson().toJson(PostAppLogRequest(version = 1u, lines = allLines)))

                // Trimmed only after storeJson succeeds. A failed write leaves the buffer for the
                // next flush, plus the error line from the catch below. Only the copied lines are
                // removed, so lines added since the copy stay for the next flush.
                _lines.subList(0, newLines.size).clear()

                Result.success(allLines)
            } catch (e: Exception) {
                // The error line goes into the buffer, so it is written on the next successful
                // flush.
                error("Hevy_AppLogMeta", e.stackTraceToString())
                Result.failure(e)
            }
        }
    }

    fun info(msg: String) = info("Hevy_AppLog", msg)

    fun info(tag: String?, msg: String) {
        _saveLog(LogLevel.INFO, tag, msg)
        Log.i(tag, msg)
    }

    fun Context.setDiskLoggingEnabled(isEnabled: Boolean): Result<Unit> {
        return synchronized(this@AppLog) {

            debug("Hevy_AppLogMeta", "setDiskLoggingEnabled($isEnabled)")

            try {

                val willEnable = try {
                    FileUtils.fileExists(this, STORAGE_KEY)
                } catch (e: NullPointerException) {
                    return Result.failure(IllegalStateException("Context is likely null", e))
                }

                // willEnable holds whether the file exists now. Nothing is written when it already
                // matches the request, so enabling twice keeps the stored lines.
                if (isEnabled != willEnable) {
                    if (isEnabled) {
                        FileUtils.storeJson(this, STORAGE_KEY, Gson().toJson(PostAppLogRequest(version = 1u, emptyList())))
                    } else {
                        FileUtils.deleteFile(this, STORAGE_KEY)
                    }
                }

                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    fun warn(msg: String) = warn("Hevy_AppLog", msg)
    fun warn(tag: String?, msg: String) {
        _saveLog(LogLevel.WARN, tag, msg)
        Log.w(tag, msg)
    }

    private fun _saveLog(logLevel: LogLevel, tag: String?, msg: String) {
        _lines.add(AppLogLine(System.currentTimeMillis().toString(), _appLogLineNumber++, logLevel, tag, msg))
    }
}
