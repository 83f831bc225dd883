/*
 * Bridges a React Native app to a paired Wear OS watch through the Wearable Data Layer APIs.
 * Building the module registers one process-wide message listener, replacing any earlier one under
 * a lock, and handleWatchMessage passes incoming watch messages to receiveMessage, which emits
 * them to JavaScript as onWatchMessageReceived events. The shared state is watchNodeId: the first
 * incoming sender sets it, or connectPairedWatch sets it just before a send, and
 * disconnectConnectedWatch clears it so the next message or send picks a node again. The status,
 * launch and Play Store methods block on Tasks.await or Future.get and settle their promise once
 * the blocking calls finish.
 */
package com.bradelix

import android.content.Intent
import android.net.Uri
import androidx.wear.remote.interactions.RemoteActivityHelper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import io.sentry.Sentry
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class WearOSConnectorModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    /**
     * The node every outgoing message goes to, and the only node whose messages reach JavaScript
     * once set; null means no watch has been chosen yet.
     */
    private var watchNodeId: String? = null

    init {
        // Each new module instance replaces the static listener, so only the most recently built
        // instance receives watch messages.
        initListener()
    }

    override fun getName(): String {
        return "WearOSConnector"
    }

    private fun connectPairedWatch() {
        val nodes = getConnectedDevicesWithApp()
        // Only nodes that are reachable now and advertise the capability count. With none, this
        // throws an Error, not an Exception, and sendMessageToWatch calls this outside its try
        // block, so the Error reaches the caller.
        val nodeId = pickBestNodeId(nodes) ?: throw Error("Couldn't find any wearable devices with Liftbook app installed")
        watchNodeId = nodeId
    }

    /**
     * Set difference: devices that getConnectedDevices reports but getDevicesWithApp does not. It
     * is empty when every device has the app, and it relies on Node equality.
     */
    private fun detectDevicesWithoutApp(): Set<Node> {
        val devices = getConnectedDevices()
        val appDevices = getDevicesWithApp()
        val difference = mutableSetOf<Node>()

        for (device in devices) {
            if (!appDevices.contains(device)) {
                difference.add(device)
            }
        }

        return difference
    }

    /**
     * Blocks the calling thread until the node list arrives; Tasks.await throws ExecutionException
     * when the task fails and IllegalStateException when called on the main thread.
     */
    private fun getConnectedDevices(): List<Node> {
        val nodeClient: NodeClient = Wearable.getNodeClient(reactApplicationContext)
        // Request the connected nodes and wait for the result
        val nodeListTask = nodeClient.connectedNodes
        return Tasks.await(nodeListTask) as List<Node>
    }

    /**
     * Differs from getDevicesWithApp only in the filter passed to getCapability (FILTER_REACHABLE
     * here, FILTER_ALL there).
     * getWatchStatus reads this result as "reachable" and the other as "installed".
     */
    private fun getConnectedDevicesWithApp(): Set<Node> {
        val capability =
            Wearable.getCapabilityClient(reactApplicationContext)
                .getCapability(reactApplicationContext.getString(R.string.wear_capability), CapabilityClient.FILTER_REACHABLE)
        // The capability name comes from the wear_capability string resource, so only nodes
        // advertising that exact name are returned.
        val result = Tasks.await(capability) as CapabilityInfo
        return result.nodes
    }

    private fun getDevicesWithApp(): Set<Node> {
        val capability =
            Wearable.getCapabilityClient(reactApplicationContext)
                .getCapability(reactApplicationContext.getString(R.string.wear_capability), CapabilityClient.FILTER_ALL)
        val result = Tasks.await(capability) as CapabilityInfo
        return result.nodes
    }

    private fun initListener() {
        // The lock and listener are static, so two instances built at once cannot both register
        // and leave one listener orphaned.
        synchronized(onMessageReceivedListenerLock) {
            try {
                // If a listener already exists, clean it up
                onMessageReceivedListener?.let {
                    val messageClient: MessageClient = Wearable.getMessageClient(reactApplicationContext)
                    messageClient.removeListener(it)
                }

                val listener = WearMessageListener(this)

                // Register the new listener and keep it in the static variable
                Wearable.getMessageClient(reactApplicationContext).addListener(listener)
                onMessageReceivedListener = listener
            } catch (error: Exception) {
                // A failure is only reported to Sentry; construction still succeeds, but no
                // messages will arrive.
                Sentry.captureException(error)
            }
        }
    }

    /**
     * Example: for nodes A (not nearby) and B (nearby), B is returned. If no node passes, the last
     * node iterated wins, and an empty set gives null.
     */
    private fun pickBestNodeId(nodes: Set<Node>): String? {
        var bestNodeId: String? = null

        // Return the first nearby node, otherwise the last node seen
        for (node in nodes) {
            if (node.isNearby) {
                return node.id
            }
            bestNodeId = node.id
        }
        return bestNodeId
    }

    /**
     * Only handleWatchMessage calls this, so every event reaching JavaScript has already passed
     * its source-node check.
     */
    private fun receiveMessage(path: String, data: String, sourceNodeId: String) {
        val event = Arguments.createMap()
        event.putString("path", path)
        event.putString("data", data)
        event.putString("sourceNodeId", sourceNodeId)

        // This path gets an automatic reply with the JSON-encoded external audio outputs, and the
        // event is still emitted to JavaScript below.
        if (path == "/external_audio_outputs") {
            val audioOutputs = UtilsKt.Companion.getExternalAudioOutputs(reactApplicationContext)
            try {
                // Null listeners mean the result of this reply send is never observed.
                sendMessageToWatch("/external_audio_outputs_response", Gson().toJson(audioOutputs), null, null)
            } catch (_: ExecutionException) {
            } catch (_: InterruptedException) {}
        }

        // JavaScript subscribes to the onWatchMessageReceived event name to get every accepted
        // message, including the audio-output request.
        reactApplicationContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("onWatchMessageReceived", event)
    }

    private fun sendMessageToWatch(
        path: String?,
        data: String?,
        success: OnSuccessListener<Int>?,
        failure: OnFailureListener?,
    ) {
        if (watchNodeId == null) {
            // If no watch is connected yet, find one to send to; throws if none is found.
            connectPairedWatch()
        }

        try {
            val messageClient: MessageClient = Wearable.getMessageClient(reactApplicationContext)
            // Null data becomes an empty payload; UTF-8 matches the decoding in
            // handleWatchMessage.
            val payload = data?.toByteArray(StandardCharsets.UTF_8) ?: ByteArray(0)
            // Send the message and attach the listeners to its task
            messageClient.sendMessage(watchNodeId!!, path!!, payload)
                .let { pendingResult ->
                    if (success != null) {
                        // The send task's success value is the message request id, which
                        // sendMessage resolves its promise with.
                        pendingResult.addOnSuccessListener(success)
                    }
                    if (failure != null) {
                        pendingResult.addOnFailureListener(failure)
                    }
                }
        } catch (error: Throwable) {
            // Exceptions raised while starting the send are reported to Sentry and not rethrown to
            // the caller.
            Sentry.captureException(error)
        }
    }

    @ReactMethod
    fun disconnectConnectedWatch(promise: Promise) {
        // Clearing the node lets the next send re-pick one through connectPairedWatch, or lets the
        // next incoming sender be adopted.
        watchNodeId = null
        promise.resolve(null)
    }

    @ReactMethod
    fun getWatchStatus(promise: Promise) {
        val connectedDevices: List<Node>
        val devicesWithApp: Set<Node>
        val connectedDevicesWithApp: Set<Node>
        // All three blocking queries must succeed; the first failure rejects the promise and
        // returns before any result is built.
        try {
            connectedDevices = getConnectedDevices()
            devicesWithApp = getDevicesWithApp()
            connectedDevicesWithApp = getConnectedDevicesWithApp()
        } catch (error: Exception) {
            promise.reject(error)
            return
        }

        // Example: a watch is paired but lacks the app, so hasConnectedWatch is true and the other
        // two flags are false.
        val hasConnectedWatch = connectedDevices.isNotEmpty()
        val hasWatchAppInstalled = devicesWithApp.isNotEmpty()
        val isWatchWithAppReachable = connectedDevicesWithApp.isNotEmpty()

        val result = Arguments.createMap()
        result.putBoolean("hasConnectedWatch", hasConnectedWatch)
        result.putBoolean("hasWatchAppInstalled", hasWatchAppInstalled)
        result.putBoolean("isWatchWithAppReachable", isWatchWithAppReachable)

        promise.resolve(result)
    }

    @ReactMethod
    fun launchAppOnWear(promise: Promise) {
        // The scheme comes from the wear_launch_scheme resource; with ACTION_VIEW and
        // CATEGORY_BROWSABLE, the watch app's deep-link filter can match it.
        val uri = Uri.parse("${reactApplicationContext.getString(R.string.wear_launch_scheme)}://launchwearos")
        val intent =
            Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(uri)

        try {
            // FILTER_ALL includes nodes that are not reachable right now, so a launch on such a
            // node can fail and reject the promise.
            val nodes = getDevicesWithApp()
            for (node in nodes) {
                val remoteHelper =
                    RemoteActivityHelper(
                        reactApplicationContext,
                        Executors.newSingleThreadExecutor(),
                    )
                // Each launch is awaited in turn; the first failure skips the remaining nodes and
                // rejects the promise.
                remoteHelper.startRemoteActivity(intent, node.id).get()
            }
        } catch (error: Exception) {
            promise.reject(error)
            return
        } catch (error: Error) {
            promise.reject(error)
            return
        }

        promise.resolve(null)
    }

    @ReactMethod
    fun openInPlayStore(promise: Promise) {
        try {
            // Only nodes lacking the capability get the store page; an empty set resolves without
            // starting anything.
            val nodes = detectDevicesWithoutApp()
            val intent =
                Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.parse(PLAY_STORE_APP_URI))
            for (node in nodes) {
                val remoteHelper =
                    RemoteActivityHelper(
                        reactApplicationContext,
                        Executors.newSingleThreadExecutor(),
                    )
                remoteHelper.startRemoteActivity(intent, node.id).get()
            }
        } catch (error: Throwable) {
            promise.reject(error)
            return
        }

        promise.resolve(null)
    }

    @ReactMethod
    fun sendMessage(
        path: String?,
        data: String?,
        promise: Promise,
    ) {
        try {
            // The promise resolves with the request id from the send task, or is rejected through
            // rejectPromise when the task fails.
            sendMessageToWatch(
                path,
                data,
                OnSuccessListener<Int> { result -> promise.resolve(result) },
                OnFailureListener { e -> rejectPromise(promise, e) },
            )
        } catch (error: Exception) {
            promise.reject(error)
        } catch (error: Error) {
            promise.reject(error)
        }
    }

    companion object {
        /**
         * Static so that initListener can remove the listener registered by an earlier module
         * instance.
         */
        private var onMessageReceivedListener: MessageClient.OnMessageReceivedListener? = null
        /**
         * Store page that openInPlayStore opens on watches that lack the capability.
         */
        private const val PLAY_STORE_APP_URI = "market://details?id=com.liftbook"
        private val onMessageReceivedListenerLock = Any()

        @JvmStatic
        fun rejectPromise(
            promise: Promise?,
            e: Exception,
        ) {
            // With a null promise, the original exception is dropped and only a generic error is
            // sent to Sentry.
            promise?.reject(e) ?: Sentry.captureException(Error("Null promise, so unable to reject during Wear OS sendMessage failure"))
        }

        // Once a node is connected, keep exchanging messages with the same node
        // and ignore messages from other nodes.
        @JvmStatic
        fun handleWatchMessage(module: WearOSConnectorModule, m: MessageEvent) {
            val sourceNodeId = m.sourceNodeId
            // Example: with no node set, a message from node X sets X; a later message from node Y
            // is dropped until disconnectConnectedWatch clears the field.
            if (module.watchNodeId == null) {
                module.watchNodeId = sourceNodeId
            } else if (!sourceNodeId.equals(module.watchNodeId)) {
                return
            }

            // The payload bytes are decoded as UTF-8, matching how sendMessageToWatch encodes
            // outgoing data.
            module.receiveMessage(m.path, m.data.toString(StandardCharsets.UTF_8), sourceNodeId)
        }
    }
}
