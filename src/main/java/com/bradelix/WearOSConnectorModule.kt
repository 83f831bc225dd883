package com.bradelix

import Ba.F_2
import Pa.k_2
import Pa.l_2
import Pa.m_2
import Qa.A0_2
import Qa.B0_2
import Qa.C0_2
import Qa.F0_2
import Qa.H0_2
import Qa.J0
import Qa.y0_2
import android.content.Intent
import android.net.Uri
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import da.H_2
import da.i_2
import ga.o_2
import io.sentry.m1_2
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Bridge module exposed to JS as "WearOSConnector". It talks to one watch node at a time, and its
 * message listener is registered as soon as the module is built.
 */
class WearOSConnectorModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    /**
     * Stays null until connectPairedWatch picks a node or the first incoming message sets it.
     * disconnectConnectedWatch clears it again.
     */
    private var watchNodeId: String? = null

    init {
        initListener()
    }

    override fun getName(): String {
        return "WearOSConnector"
    }

    private fun connectPairedWatch() {
        val nodes = getConnectedDevicesWithApp()
        // Throws Error, not Exception, so callers that catch only Exception will not see it.
        // sendMessage catches both.
        val nodeId = pickBestNodeId(nodes) ?: throw Error("Couldn't find any wearable devices with Liftbook app installed")
        watchNodeId = nodeId
    }

    /**
     * Set difference: devices that getConnectedDevices reports but getDevicesWithApp does not. It
     * is empty when every device has the app, and it relies on m_2 equality.
     */
    private fun detectDevicesWithoutApp(): Set<m_2> {
        val devices = getConnectedDevices()
        val appDevices = getDevicesWithApp()
        val difference = mutableSetOf<m_2>()

        for (device in devices) {
            if (!appDevices.contains(device)) {
                difference.add(device)
            }
        }

        return difference
    }

    private fun getConnectedDevices(): List<m_2> {
        val nodeClient: ca.d_2 = J0(reactApplicationContext, ca.d_2.a_2.c)
        // Enqueue the request on the API client and wait for its result
        val apiClient: H_2 = nodeClient.h
        val nodeListCall = F0_2(apiClient, 0)
        apiClient.b.h(0, nodeListCall)
        val nodeListTask = o_2.a(nodeListCall, H0_2.a)
        return Oa.l_2.a(nodeListTask) as List<m_2>
    }

    /**
     * Differs from getDevicesWithApp only in the first argument to j (1 here, 0 there).
     * getWatchStatus reads this result as "reachable" and the other as "installed".
     */
    private fun getConnectedDevicesWithApp(): Set<m_2> {
        val capability =
            Qa.f_2(reactApplicationContext, ca.d_2.a_2.c)
                .j(1, reactApplicationContext.getString(R.string.wear_capability))
        val result = Oa.l_2.a(capability) as Pa.c_2
        return result.b()
    }

    private fun getDevicesWithApp(): Set<m_2> {
        val capability =
            Qa.f_2(reactApplicationContext, ca.d_2.a_2.c)
                .j(0, reactApplicationContext.getString(R.string.wear_capability))
        val result = Oa.l_2.a(capability) as Pa.c_2
        return result.b()
    }

    private fun initListener() {
        // The listener and its lock live in the companion, so they are shared by every module
        // instance. Removing the old listener first keeps a recreated module from leaving a
        // listener that still delivers to a stale instance.
        synchronized(onMessageReceivedListenerLock) {
            try {
                // If a listener already exists, clean it up
                onMessageReceivedListener?.let {
                    val messageClient: ca.d_2 = B0_2(reactApplicationContext, ca.d_2.a_2.c)
                    val listenerKey = i_2.a(messageClient.f, it, "MessageListener").c
                    F_2.q(listenerKey, "Key must not be null")
                    messageClient.g(listenerKey, 24007)
                }

                val listener = k_2.a_2 { messageEvent -> handleWatchMessage(this@WearOSConnectorModule, messageEvent) }

                // Register the new listener and keep it in the static variable
                B0_2(reactApplicationContext, ca.d_2.a_2.c).j(listener)
                onMessageReceivedListener = listener
            } catch (error: Exception) {
                // Failures are reported and swallowed, so constructing the module never throws
                // from here.
                m1_2.b(error)
            }
        }
    }

    /**
     * Example: for nodes A (j false) and B (j true), B is returned. If no node passes, the last
     * node iterated wins, and an empty set gives null.
     */
    private fun pickBestNodeId(nodes: Set<m_2>): String? {
        var bestNodeId: String? = null

        // Return the first node for which j() holds, otherwise the last node seen
        for (node in nodes) {
            if (node.j()) {
                return node.id
            }
            bestNodeId = node.id
        }
        return bestNodeId
    }

    private fun receiveMessage(path: String, data: String, sourceNodeId: String) {
        val event = Arguments.createMap()
        event.putString("path", path)
        event.putString("data", data)
        event.putString("sourceNodeId", sourceNodeId)

        // The phone answers this path to the watch itself and still emits the event to JS.
        // watchNodeId is already set by handleWatchMessage, so no node lookup happens, and a
        // failed send is ignored.
        if (path == "/external_audio_outputs") {
            val audioOutputs = UtilsKt.Companion.getExternalAudioOutputs(reactApplicationContext)
            try {
                sendMessageToWatch("/external_audio_outputs_response", gc.f_2().f(audioOutputs), null, null)
            } catch (_: ExecutionException) {
            } catch (_: InterruptedException) {}
        }

        reactApplicationContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("onWatchMessageReceived", event)
    }

    private fun sendMessageToWatch(
        path: String?,
        data: String?,
        success: Oa.f_2<Int>?,
        failure: Oa.e_2?,
    ) {
        // This sits outside the try, so the Error from connectPairedWatch reaches the caller
        // rather than being reported here.
        if (watchNodeId == null) {
            // If no watch is connected yet, find one to send to; throws if none is found.
            connectPairedWatch()
        }

        try {
            val messageClient: ca.d_2 = B0_2(reactApplicationContext, ca.d_2.a_2.c)
            // A null data sends an empty payload.
            val payload = data?.toByteArray(StandardCharsets.UTF_8) ?: ByteArray(0)
            // Enqueue the send request on the API client and turn it into a task
            val apiClient: H_2 = messageClient.h
            val sendCall = y0_2(apiClient, watchNodeId, path, payload)
            apiClient.b.h(0, sendCall)
            o_2.a(sendCall, A0_2.a)
                .let { pendingResult ->
                    if (success != null) {
                        pendingResult.p(success)
                    }
                    if (failure != null) {
                        pendingResult.o(failure)
                    }
                }
        } catch (error: Throwable) {
            // Reported and not rethrown, so the catch blocks in sendMessage never see errors
            // raised while enqueuing.
            m1_2.b(error)
        }
    }

    @ReactMethod
    fun disconnectConnectedWatch(promise: Promise) {
        // Only forgets the node. The listener stays registered, so the next incoming message
        // selects a node again.
        watchNodeId = null
        promise.resolve(null)
    }

    @ReactMethod
    fun getWatchStatus(promise: Promise) {
        val connectedDevices: List<m_2>
        val devicesWithApp: Set<m_2>
        val connectedDevicesWithApp: Set<m_2>
        // If any one of the three lookups fails, the whole status request is rejected.
        try {
            connectedDevices = getConnectedDevices()
            devicesWithApp = getDevicesWithApp()
            connectedDevicesWithApp = getConnectedDevicesWithApp()
        } catch (error: Exception) {
            promise.reject(error)
            return
        }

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
        val uri = Uri.parse("${reactApplicationContext.getString(R.string.wear_launch_scheme)}://launchwearos")
        val intent =
            Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(uri)

        try {
            // Launches on every node with the app, not just watchNodeId, using a new single-thread
            // executor per node.
            val nodes = getDevicesWithApp()
            for (node in nodes) {
                val remoteHelper =
                    E4.a_2(
                        reactApplicationContext,
                        Executors.newSingleThreadExecutor(),
                    )
                V0.b_2.a(E4.e_2(intent, remoteHelper, node.id))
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
            // Only nodes lacking the app are sent to the store page.
            val nodes = detectDevicesWithoutApp()
            val intent =
                Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.parse(PLAY_STORE_APP_URI))
            for (node in nodes) {
                val remoteHelper =
                    E4.a_2(
                        reactApplicationContext,
                        Executors.newSingleThreadExecutor(),
                    )
                V0.b_2.a(E4.e_2(intent, remoteHelper, node.id))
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
            sendMessageToWatch(
                path,
                data,
                Oa.f_2<Int> { result -> promise.resolve(result) },
                Oa.e_2 { e -> rejectSendFailure(promise, e) },
            )
        } catch (error: Exception) {
            promise.reject(error)
        } catch (error: Error) {
            promise.reject(error)
        }
    }

    companion object {
        private var onMessageReceivedListener: k_2.a_2? = null
        private const val PLAY_STORE_APP_URI = "market://details?id=com.liftbook"
        private val onMessageReceivedListenerLock = Any()

        private fun rejectSendFailure(
            promise: Promise?,
            e: Exception,
        ) {
            // With a null promise there is nothing to reject, so the error is reported instead.
            promise?.reject(e) ?: m1_2.b(Error("Null promise, so unable to reject during Wear OS sendMessage failure"))
        }

        // Once a node is connected, keep exchanging messages with the same node
        // and ignore messages from other nodes.
        private fun handleWatchMessage(module: WearOSConnectorModule, l: l_2) {
            // Any other l_2 type throws ClassCastException here.
            val m = l as C0_2
            val sourceNodeId = m.d
            if (module.watchNodeId == null) {
                module.watchNodeId = sourceNodeId
            } else if (!sourceNodeId.equals(module.watchNodeId)) {
                return
            }

            // The payload is decoded as UTF-8, matching the encoding used in sendMessageToWatch.
            module.receiveMessage(m.b, m.c.toString(StandardCharsets.UTF_8), sourceNodeId)
        }
    }
}
