/*
 * Samples memory figures for JavaScript through the React Native module MemoryDebug.
 * getMemoryStats reads the Java runtime, the native heap through Debug, this process's PSS and
 * dirty or clean pages through Debug.MemoryInfo, and system memory through ActivityManager. It
 * then converts each figure to megabytes in one map. Figures in bytes go through bytesToMb, and
 * figures in kilobytes go through kbToMb.
 */
package com.bradelix

import android.app.ActivityManager
import android.content.Context
import android.os.Debug

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap

/**
 * Reports Java heap, native heap and system memory figures in megabytes.
 */
class MemoryDebugModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "MemoryDebug"

    @ReactMethod
    fun getMemoryStats(promise: Promise) {
        try {
            val runtime = Runtime.getRuntime()
            val nativeAllocated = Debug.getNativeHeapAllocatedSize()
            val nativeHeapSize = Debug.getNativeHeapSize()
            val nativeHeapFree = Debug.getNativeHeapFreeSize()
            val javaMax = runtime.maxMemory()

            val memoryInfo = Debug.MemoryInfo()
            // getMemoryInfo fills the object in place, and its fields are in kilobytes, hence
            // kbToMb below.
            Debug.getMemoryInfo(memoryInfo)

            val systemInfo = ActivityManager.MemoryInfo()
            val activityManager =
                reactApplicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // If the service is missing, systemInfo keeps its default zeros and false, so the
            // system entries report 0 and not low.
            activityManager?.getMemoryInfo(systemInfo)

            val stats = WritableNativeMap().apply {
                putDouble("javaTotalMb", bytesToMb(runtime.totalMemory()))
                // Free space inside the currently allocated heap (javaTotalMb), not headroom up to
                // javaMaxMb.
                putDouble("javaFreeMb", bytesToMb(runtime.freeMemory()))
                putDouble("javaMaxMb", bytesToMb(javaMax))
                putDouble("nativeAllocatedMb", bytesToMb(nativeAllocated))
                putDouble("nativeHeapSizeMb", bytesToMb(nativeHeapSize))
                putDouble("nativeHeapFreeMb", bytesToMb(nativeHeapFree))
                putDouble("totalPssMb", kbToMb(memoryInfo.totalPss))
                putDouble("totalPrivateDirtyMb", kbToMb(memoryInfo.totalPrivateDirty))
                putDouble("totalPrivateCleanMb", kbToMb(memoryInfo.totalPrivateClean))
                putDouble("dalvikPssMb", kbToMb(memoryInfo.dalvikPss))
                putDouble("nativePssMb", kbToMb(memoryInfo.nativePss))
                putDouble("otherPssMb", kbToMb(memoryInfo.otherPss))
                putDouble("systemAvailMb", bytesToMb(systemInfo.availMem))
                putDouble("systemTotalMb", bytesToMb(systemInfo.totalMem))
                putBoolean("systemLowMemory", systemInfo.lowMemory)
            }

            promise.resolve(stats)
        } catch (t: Throwable) {
            // Any Throwable, errors included, rejects with code MEMORY_DEBUG_FAILED instead of
            // escaping the bridge call.
            promise.reject("MEMORY_DEBUG_FAILED", t)
        }
    }

    /**
     * Divides by 1048576, so 268435456 bytes give 256.0.
     */
    private fun bytesToMb(bytes: Long): Double = bytes.toDouble() / (1024.0 * 1024.0)

    /**
     * Divides by 1024, so 51200 kilobytes give 50.0.
     */
    private fun kbToMb(kb: Int): Double = kb.toDouble() / 1024.0
}
