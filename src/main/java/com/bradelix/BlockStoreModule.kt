/*
 * Lets JavaScript store and read UTF-8 strings by key in Google Play services Block Store, as the
 * React Native module BlockStore. The client is created on first use. store first asks whether
 * end-to-end encryption is available, and performStore passes that answer on as the cloud-backup
 * flag, so values are backed up to the cloud only when encryption is available. Every promise is
 * settled by a success or failure listener on a Play services Task.
 */
package com.bradelix

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.auth.blockstore.Blockstore
import com.google.android.gms.auth.blockstore.BlockstoreClient
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest
import com.google.android.gms.auth.blockstore.StoreBytesData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class BlockStoreModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "BlockStore"

    private val client: BlockstoreClient by lazy {
        Blockstore.getClient(reactContext)
    }

    @ReactMethod
    fun isAvailable(promise: Promise) {
        // Resolves true only for ConnectionResult.SUCCESS; any other status resolves false.
        val result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(reactContext)
        promise.resolve(result == ConnectionResult.SUCCESS)
    }

    @ReactMethod
    fun retrieve(key: String, promise: Promise) {
        val retrieveRequest = RetrieveBytesRequest.Builder()
            .setKeys(listOf(key))
            .build()

        val task = client.retrieveBytes(retrieveRequest)

        task.addOnSuccessListener { response ->
            val bytes = response.blockstoreDataMap[key]?.bytes
            // Resolves null when the key has no entry in the response; otherwise it resolves the
            // bytes decoded as UTF-8.
            promise.resolve(bytes?.let { String(it, Charsets.UTF_8) })
        }
        task.addOnFailureListener { exception ->
            promise.reject(exception)
        }
    }

    @ReactMethod
    fun store(key: String, value: String, promise: Promise) {
        // Back up to the cloud only when end-to-end encryption is available
        val acceptable = client.isEndToEndEncryptionAvailable()
        acceptable.addOnSuccessListener { isE2EEAvailable ->
            performStore(key, value, this, promise, isE2EEAvailable)
        }
        acceptable.addOnFailureListener { e -> promise.reject(e) }
    }

    companion object {
        @JvmStatic
        fun performStore(key: String, value: String, module: BlockStoreModule, promise: Promise, isE2EEAvailable: Boolean) {
            val storeRequest = StoreBytesData.Builder()
                .setKey(key)
                .setBytes(value.toByteArray(Charsets.UTF_8))
                .setShouldBackupToCloud(isE2EEAvailable)
                .build()
            val storeTask = module.client.storeBytes(storeRequest)
            storeTask.addOnSuccessListener { promise.resolve(null) }
            storeTask.addOnFailureListener { e -> rejectStoreError(promise, e) }
        }

        @JvmStatic
        fun rejectStoreError(promise: Promise, e: Exception) = promise.reject(e)
    }
}
