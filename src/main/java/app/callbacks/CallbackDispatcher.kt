/*
 * Bundles several unrelated single-method callback interfaces into one class: each override casts
 * payload to the type it expects, and kind chooses the branch wherever one interface covers more
 * than one case. A kind and payload that don't match fail with a ClassCastException only when the
 * callback runs. The longest path is apply, which copies a session connection result into the
 * media client, links a death recipient and completes the client's pending controller future.
 * onRequestPermissionsResult turns runtime-permission results into answers for pending WebView
 * geolocation and media-capture requests.
 */
package app.callbacks

import analytics.AnalyticsObserver
import android.content.Context
import android.media.session.MediaController
import android.os.Looper
import android.os.RemoteException
import capture.CapturePipeline
import checks.Checks
import collect.FrozenList
import collect.FrozenMap
import com.google.android.material.internal.CheckableImageButton
import components.DependencyContainer
import components.InstanceFactory
import extractor.CaptionUtil
import futures.CompleterAdapter
import io.sentry.O_2
import io.sentry.e1_2
import mediautil.ListenerGroup
import mediautil.MediaLog
import mediautil.ParsableBuffer
import mp4.FragmentedParser
import permissions.PermissionResultListener
import playback.DecoderCounterSet
import player.MediaEntry
import player.PlayerApi
import player.StateSnapshot
import sei.SeiQueue
import session.ActionButton
import session.ClientCallbacks
import session.ConnectionResult
import session.MediaClientImpl
import session.RemoteSession
import session.Session
import session.SessionImpl
import session.SessionInfo
import session.SessionStub
import textinput.starticon.IconUtils
import webchrome.WebPermissions

/** Callback object whose behaviour is selected by [kind] and which acts on [payload]. */
class CallbackDispatcher(
    val kind: Int, val payload: Any?
) : CompleterAdapter.Resolver, InstanceFactory, SeiQueue.Consumer,
    ListenerGroup.Event, MediaClientImpl.RemoteSessionTask, ClientCallbacks.ClientAction, SessionStub.SessionTask, e1_2,
    io.sentry.util.runtime.a_2.a_3, PermissionResultListener, CheckableImageButton.a_2 {

    /**
     * Uses kind 4, which falls to the else branch of invoke, so listeners get onEvent with this
     * stamp.
     */
    constructor(eventTime: AnalyticsObserver.EventStamp, counters: DecoderCounterSet) : this(4, eventTime)

    /**
     * Both branches call addMediaItems with a list. Kind 8 takes payload as a ready list, and any
     * other kind wraps a single MediaEntry in a one-element FrozenList. The call's return value is
     * passed back unchanged.
     */
    override fun handle(impl: SessionImpl, controller: Session.ClientInfo, seq: Int): Any? {
        @Suppress("UNCHECKED_CAST")
        return when (kind) {
            8 -> impl.addMediaItems(controller, payload as List<MediaEntry>)
            else -> impl.addMediaItems(controller, FrozenList.of(payload as MediaEntry))
        }
    }

    override fun c() {
        val delegate = payload as com.google.android.material.textfield.a_2
        val button = delegate.g
        IconUtils.applyDescription(button, delegate.o, button.contentDescription)
    }

    /**
     * Both branches return a string naming the operation. The completer is either stored for later
     * use or handed straight to the focus control.
     */
    override fun attachCompleter(completer: CompleterAdapter.Completer): Any? {
        return when (kind) {
            0 -> {
                val registry = payload as CameraRegistry
                // The completer is stored while registry.lock is held, so other code that takes
                // the same lock sees the write.
                synchronized(registry.lock) {
                    registry.deinitCompleter = completer
                    "CameraRepository-deinit"
                }
            }
            else -> {
                val task = payload as CapturePipeline.PreCaptureTask
                task.cameraControl.focusControl.triggerAePrecapture(completer)
                // The flag is set only after triggerAePrecapture returns, so an exception from
                // that call leaves triggered unchanged.
                task.state.triggered = true
                "AePreCapture"
            }
        }
    }

    /**
     * For kind 5, payload is the client itself. For every other kind it is a pending call whose
     * owner supplies the controller stub, and the extras argument is null.
     */
    @Throws(RemoteException::class)
    override fun run(session: RemoteSession, seq: Int) {
        when (kind) {
            5 -> session.notifyRequest((payload as MediaClientImpl).controllerStub, seq)
            else -> session.notifyRequestWithExtras((payload as MediaClientImpl.PendingCall).owner.controllerStub, seq, null)
        }
    }

    /**
     * A non-null sessionBinder means a connection result has already been applied. A second result
     * releases the controller and returns, so the fields below are written at most once per
     * client.
     */
    override fun apply(client: MediaClientImpl) {
        val result = payload as ConnectionResult
        val token = client.token
        if (client.sessionBinder != null) {
            MediaLog.d("MCImplBase", "Cannot be notified about the connection result many times. Probably a bug or malicious app.")
            client.controller().release()
            return
        }
        val commandButtons = result.commandButtons
        val sessionExtras = result.sessionExtras
        client.sessionBinder = result.sessionBinder
        client.sessionCommands = result.sessionCommands
        client.playerCommands = result.playerCommands
        client.sessionPlayerCommands = result.sessionPlayerCommands
        client.playerCommandsFromPlayer = result.playerCommandsFromPlayer
        // buildLayout reads client.resolvedButtons and client.intersectedCommands, so the
        // intersection and the button resolution have to be stored first.
        val intersected = MediaClientImpl.intersect(result.sessionPlayerCommands, result.playerCommandsFromPlayer)
        client.intersectedCommands = intersected
        val customLayout = result.customLayout
        client.customLayout = customLayout
        client.buttonPreferences = result.buttonPreferences
        client.resolvedButtons = MediaClientImpl.resolveButtons(
            result.buttonPreferences, customLayout, client.playerCommands, intersected, sessionExtras
        )
        client.displayedLayout = MediaClientImpl.buildLayout(
            client.resolvedButtons, client.customLayout, sessionExtras, client.playerCommands, client.intersectedCommands
        )

        // Custom commands keyed by their action; the built map itself is not kept.
        val commandMap = FrozenMap.Builder<String, ActionButton>(4)
        for (index in 0 until commandButtons.size) {
            val button = commandButtons.get(index)
            val command = button.command
            if (command != null && command.code == 0) {
                commandMap.put(command.action, button)
            }
        }
        commandMap.build()

        client.sessionActivity = result.sessionActivity
        // The result's platform token is preferred over the one in the client's token. A
        // MediaController is created only when either of them is non-null.
        val mediaSession = result.platformToken ?: token.data.platformToken
        if (mediaSession != null) {
            client.platformController = MediaController(client.context, mediaSession)
        }

        try {
            // This runs after the session fields are set. If linking throws RemoteException, the
            // controller is released and connectedToken is never built, while sessionBinder stays
            // non-null and the early guard rejects any later result.
            result.sessionBinder.asBinder().linkToDeath(client.deathRecipient, 0)
        } catch (ignored: RemoteException) {
            client.controller().release()
            return
        }

        val tokenData = token.data
        // uid and package name come from the client's own token, while the versions, binder,
        // extras and platform token come from the connection result.
        client.connectedToken = SessionInfo(
            tokenData.uid, result.libraryVersion, result.interfaceVersion,
            tokenData.packageName, result.sessionBinder, result.tokenExtras, mediaSession
        )
        client.sessionExtras = sessionExtras
        val controller = client.controller()
        // The checks require this to run on the controller's application looper and to notify the
        // controller of a connection only once.
        Checks.checkState(Looper.myLooper() == controller.applicationHandler.looper)
        Checks.checkState(!controller.connectionNotified)
        controller.connectionNotified = true
        // accepted is always set. The future is delivered here only if it already holds a
        // controller; otherwise nothing is delivered at this point.
        val future = controller.holder
        future.accepted = true
        val pendingController = future.controller
        if (pendingController != null) {
            future.deliver(pendingController)
        }
    }

    /**
     * Ignores the container and returns payload, so every call yields the same preset object.
     */
    override fun create(container: DependencyContainer): Any? {
        return payload
    }

    /**
     * Kind 3 sends a StateSnapshot to a player listener. Any other kind, including the kind 4 from
     * the secondary constructor, sends an event stamp to an AnalyticsObserver.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            3 -> {
                val snapshot = payload as StateSnapshot
                (listener as PlayerApi.Listener).onStateSnapshot(snapshot)
            }
            else -> {
                val eventTime = payload as AnalyticsObserver.EventStamp
                (listener as AnalyticsObserver).onEvent(eventTime)
            }
        }
    }

    /**
     * Hands the timestamp and buffer to CaptionUtil together with the parser's caption outputs.
     */
    override fun consume(presentationTimeUs: Long, buffer: ParsableBuffer) {
        CaptionUtil.consume(presentationTimeUs, buffer, (payload as FragmentedParser).captionOutputs)
    }

    override fun l(scope: O_2) {
        when (kind) {
            10 -> scope.G(payload as String)
            else -> {
                val strategy: io.sentry.android.replay.capture.a_2 = payload as io.sentry.android.replay.capture.g_2
                scope.m(strategy.b())
            }
        }
    }

    /**
     * pending is read and requesting is cleared before the results are handled. A result of 0 is
     * PERMISSION_GRANTED.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ): Boolean {
        val handler = payload as WebPermissions
        val pending = handler.pendingPermissions
        handler.requesting = false
        var mediaHandled = false
        for (index in permissions.indices) {
            val permission = permissions[index]
            val granted = grantResults[index] == 0
            // The geolocation callback is answered once with retain set to false, then both it and
            // the origin are cleared, so a later result can't answer it again.
            if (permission == "android.permission.ACCESS_FINE_LOCATION") {
                val callback = handler.geoCallback
                if (callback != null) {
                    val origin = handler.geoOrigin
                    if (origin != null) {
                        if (granted) {
                            callback.invoke(origin, true, false)
                        } else {
                            callback.invoke(origin, false, false)
                        }
                        handler.geoCallback = null
                        handler.geoOrigin = null
                    }
                }
            }
            // mediaHandled is set even when the permission is denied, so the request is answered
            // with whatever was granted. For example, RECORD_AUDIO granted and CAMERA denied
            // grants only AUDIO_CAPTURE.
            if (permission == "android.permission.RECORD_AUDIO") {
                if (granted) {
                    handler.grantedResources?.add("android.webkit.resource.AUDIO_CAPTURE")
                }
                mediaHandled = true
            }
            if (permission == "android.permission.CAMERA") {
                if (granted) {
                    handler.grantedResources?.add("android.webkit.resource.VIDEO_CAPTURE")
                }
                mediaHandled = true
            }
            if (permission == "android.webkit.resource.PROTECTED_MEDIA_ID") {
                if (granted) {
                    handler.grantedResources?.add("android.webkit.resource.PROTECTED_MEDIA_ID")
                }
                mediaHandled = true
            }
        }
        // The request is granted and cleared only when both it and grantedResources are non-null.
        // If grantedResources is null, the adds above are skipped and the request stays
        // unanswered.
        if (mediaHandled) {
            val request = handler.permissionRequest
            if (request != null) {
                val resources = handler.grantedResources
                if (resources != null) {
                    request.grant(resources.toTypedArray())
                    handler.permissionRequest = null
                    handler.grantedResources = null
                }
            }
        }
        // With permissions still pending, another request is started and false is returned.
        // Otherwise the result counts as fully handled.
        if (pending.isNotEmpty()) {
            handler.requestPermissions(pending)
            return false
        }
        return true
    }

    override fun run(): Any? {
        return io.sentry.android.core.D_2.a(payload as Context)
    }
}
