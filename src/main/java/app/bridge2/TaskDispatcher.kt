/*
 * Gives one object many roles: text measurement for layout, debug logging of discovered Bluetooth
 * services, promise and future completion, codec scoring, and relaying of player and camera
 * callbacks. An instance pairs a kind code with a target object. Each override casts the target to
 * the type its callback needs and forwards the call, so a wrong target type throws
 * ClassCastException. Where an interface serves several callbacks, kind chooses the branch. The
 * heaviest path is measure, which lays text out, may shrink its font spans until the text fits,
 * may emit a layout event, and then packs the measured width and height into one long.
 */
package app.bridge2

import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.IInterface
import android.os.RemoteException
import androidx.media3.ui.PlayerView
import binder.RemoteCall
import bluetooth.IdentifierFormat
import camera.CameraLog
import cameracompat.CharacteristicsCompat
import capture.CapturePipeline
import codecs.CodecInfo
import codecs.CodecSelector
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactNoCrashSoftException
import com.facebook.react.bridge.ReactSoftExceptionLogger
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.facebook.yoga.YogaNodeJNIBase
import com.bradelix.Consumer
import concurrent.FutureAdapter
import connection.PeripheralConnection
import discovery.DiscoveredServices
import engine.PlaybackSnapshot
import events.Notifier
import app.devsupport.ui.TaskQueue
import gattinfo.GattNames
import io.sentry.android.core.D_2
import java.util.concurrent.atomic.AtomicReference
import layout.MeasureFunction
import layout.MeasureMode
import lh.u_2
import logging.LogHolder
import metrics.LineMetrics
import pending.ResultSink
import playback.ValueEvent
import player.PlayerControl
import player.TrackFormat
import remote.RemoteService
import request.ValueProvider
import results.ResultBridge
import snapshots.RegistrationHandle
import snapshots.SnapshotRegistry
import spans.FontSizeSpan
import streams.ItemConsumer
import tasks.ResultCallback
import text.TextShadowNode
import units.MeasureUtils

/** Shared callback class; methods implemented by more than one callback switch on [kind]. */
class TaskDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : ValueSink, RemoteCall, PlayerView.b_2, ResultCallback, MeasureFunction, Notifier.PairHandler, ItemConsumer,
    Consumer, FutureAdapter.Resolver, TaskQueue.Observer, io.sentry.util.runtime.a_2.a_3,
    CodecSelector.ScoreProvider, ValueProvider, RegistrationHandle {

    override fun measure(
        node: YogaNodeJNIBase,
        width: Float,
        widthMode: MeasureMode,
        height: Float,
        heightMode: MeasureMode,
    ): Long {
        // The shadow node must have prepared its spannable before layout, or measuring throws
        // IllegalArgumentException below.
        val shadowNode = target as TextShadowNode
        val text = shadowNode.preparedSpannable
        val attributes = shadowNode.fontAttributes
        if (text == null) {
            throw IllegalArgumentException("Spannable element has not been prepared in onBeforeLayout")
        }
        // The first layout uses the spans as prepared. Shrinking only happens when the node asks
        // for its text to fit.
        var layout = shadowNode.createLayout(text, width, widthMode)
        if (shadowNode.adjustsFontSizeToFit) {
            val initialSize = attributes.effectiveFontSize()
            var currentSize = attributes.effectiveFontSize()
            val minimumFontScale = shadowNode.minimumFontScale
            val initialSizeF = initialSize.toFloat()
            // The floor is the larger of the scaled initial size and 4 units converted to pixels,
            // truncated to an int. For example, with an initial size of 20 and a scale of 0.5, the
            // floor is 10 unless 4 units come to more than 10 pixels.
            val minimumSize = Math.max(minimumFontScale * initialSizeF, MeasureUtils.toPixels(4.0f)).toInt()
            // Shrink the font until the text fits the line limit and the height
            while (currentSize > minimumSize && (shadowNode.numberOfLines != -1 && layout.lineCount > shadowNode.numberOfLines ||
                    heightMode != MeasureMode.UNDEFINED && layout.height > height)
            ) {
                // Each step removes one unit converted to pixels, but never less than 1 pixel. For
                // example, a conversion of 2.625 shrinks the font by 2 pixels per step.
                currentSize -= Math.max(1, MeasureUtils.toPixels(1.0f).toInt())
                val ratio = currentSize / initialSizeF
                // Each font size span is rescaled by the ratio of the current size to the initial
                // size, clamped at the floor. The new span reuses the old span's start, end and
                // flags before the old one is removed, so the styled ranges do not move.
                for (span in text.getSpans(0, text.length, FontSizeSpan::class.java)) {
                    text.setSpan(
                        FontSizeSpan(Math.max((span.size * ratio).toDouble(), minimumSize.toDouble()).toInt()),
                        text.getSpanStart(span),
                        text.getSpanEnd(span),
                        text.getSpanFlags(span),
                    )
                    text.removeSpan(span)
                }
                // The text is laid out again after each shrink, so the loop condition checks the
                // new line count and height.
                layout = shadowNode.createLayout(text, width, widthMode)
            }
        }
        // When the node asks for layout notifications, per-line metrics go to JavaScript as a
        // topTextLayout event. Without an active CatalystInstance, a soft exception is logged
        // instead of throwing.
        if (shadowNode.notifyOnTextLayout) {
            val context = shadowNode.themedContext
            io.sentry.config.b_2.h(context)
            val lines = LineMetrics.collect(text, layout, context)
            val event = Arguments.createMap()
            event.putArray("lines", lines)
            if (context.a.hasActiveCatalystInstance()) {
                context.getJSModule(RCTEventEmitter::class.java).receiveEvent(shadowNode.reactTag, "topTextLayout", event)
            } else {
                ReactSoftExceptionLogger.logSoftException(
                    "ReactTextShadowNode",
                    ReactNoCrashSoftException("Cannot get RCTEventEmitter, no CatalystInstance"),
                )
            }
        }
        val maxLines = shadowNode.numberOfLines
        // A limit of -1 means unlimited, so every laid-out line counts. Otherwise the count is the
        // smaller of the limit and the actual number of lines.
        val lineCount = if (maxLines == -1) {
            layout.lineCount
        } else {
            Math.min(maxLines.toDouble(), layout.lineCount.toDouble()).toInt()
        }
        var measuredWidth: Float
        if (widthMode != MeasureMode.EXACTLY) {
            measuredWidth = 0.0f
            for (line in 0 until lineCount) {
                // Per Android's Layout, getLineMax leaves out trailing whitespace and getLineWidth
                // includes it. The first is used for lines that end in a newline, so the newline
                // adds no width.
                val lineWidth = if (text.length > 0 && text[layout.getLineEnd(line) - 1] == '\n') {
                    layout.getLineMax(line)
                } else {
                    layout.getLineWidth(line)
                }
                if (lineWidth > measuredWidth) {
                    measuredWidth = lineWidth
                }
            }
            // AT_MOST caps the widest line at the available width, while UNDEFINED lets it exceed
            // that width.
            if (widthMode == MeasureMode.AT_MOST && measuredWidth > width) {
                measuredWidth = width
            }
        } else {
            measuredWidth = width
        }
        // On API levels above 29 the width is rounded up, so 100.2 becomes 101.0.
        if (Build.VERSION.SDK_INT > 29) {
            measuredWidth = Math.ceil(measuredWidth.toDouble()).toFloat()
        }
        var measuredHeight: Float
        if (heightMode != MeasureMode.EXACTLY) {
            // The height is the bottom of the last counted line, so lines hidden by the limit add
            // no height.
            measuredHeight = layout.getLineBottom(lineCount - 1).toFloat()
            if (heightMode == MeasureMode.AT_MOST && measuredHeight > height) {
                measuredHeight = height
            }
        } else {
            measuredHeight = height
        }
        // Width and height are returned packed into one long, as the measure callback requires.
        return MeasureUtils.packSize(measuredWidth, measuredHeight)
    }

    /**
     * The observer list is swapped for the result of u_2.J0 under the registry lock, so a
     * concurrent swap cannot be lost.
     */
    override fun release() {
        val observer = target as Function2<*, *, *>
        synchronized(SnapshotRegistry.lock) {
            SnapshotRegistry.observers = u_2.J0(SnapshotRegistry.observers as Iterable<*>, observer)
        }
    }

    /**
     * Kind 6 logs a description of the discovered services. Every other kind resolves the target
     * promise with the value, which must be a Boolean or null.
     */
    override fun accept(value: Any?) {
        when (kind) {
            6 -> {
                val connection = target as PeripheralConnection
                val discovered = value as DiscoveredServices
                val printer = connection.printer
                val device = connection.gatt.device
                // The description is only built when logging at level 2 is enabled, so no string
                // work happens otherwise.
                if (LogHolder.isLoggable(2)) {
                    LogHolder.log("Preparing services description")
                    val builder = StringBuilder("--------------- ====== Printing peripheral content ====== ---------------\n")
                    builder.append(IdentifierFormat.formatAddress(device.address))
                    builder.append("\nPERIPHERAL NAME: ")
                    builder.append(device.name)
                    builder.append("\n-------------------------------------------------------------------------")
                    for (service in discovered.services) {
                        builder.append("\n\n")
                        // A service type of 0 is printed as primary, and any other type as
                        // secondary.
                        builder.append(if (service.type == 0) "Primary Service" else "Secondary Service")
                        builder.append(" - ")
                        val serviceKey = GattNames.keyFor(service.uuid)
                        // The fallback name is used both when no key is found for the UUID and
                        // when the key has no entry in the table.
                        val serviceName = (if (serviceKey != null) GattNames.services[serviceKey] else null)
                            ?: "Unknown service"
                        builder.append(serviceName)
                        builder.append(" (...)\nInstance ID: ")
                        IdentifierFormat.formatUuid(service.uuid)
                        builder.append(service.instanceId)
                        builder.append("\n-> Characteristics:")
                        for (characteristic in service.characteristics) {
                            builder.append("\n\t* ")
                            val characteristicKey = GattNames.keyFor(characteristic.uuid)
                            val characteristicName = (if (characteristicKey != null) GattNames.characteristics[characteristicKey] else null)
                                ?: "Unknown characteristic"
                            builder.append(characteristicName)
                            builder.append(" (...)\n\t  Properties: ")
                            IdentifierFormat.formatUuid(characteristic.uuid)
                            builder.append(printer.propertyFormatter.describe(characteristic.properties))
                            // The descriptor header is written only for characteristics that have
                            // at least one descriptor.
                            if (!characteristic.descriptors.isEmpty()) {
                                builder.append("\n\t  -> Descriptors: ")
                                for (descriptor in characteristic.descriptors) {
                                    builder.append("\n\t\t* ")
                                    val descriptorKey = GattNames.keyFor(descriptor.uuid)
                                    val descriptorName = (if (descriptorKey != null) GattNames.descriptors[descriptorKey] else null)
                                        ?: "Unknown descriptor"
                                    builder.append(descriptorName)
                                    builder.append(" (...)")
                                    IdentifierFormat.formatUuid(descriptor.uuid)
                                }
                            }
                        }
                    }
                    LogHolder.log(
                        builder.append("\n--------------- ====== Finished peripheral content ====== ---------------")
                            .toString()
                    )
                }
            }
            else -> (target as Promise).resolve(value as Boolean?)
        }
    }

    override fun b(visibility: Int) {
        val relay = target as video.ControllerVisibilityRelay
        // A visibility value of 0 maps to true, and every other value maps to false.
        val visible = visibility == 0
        relay.host.visibilityCallback.invoke(visible)
    }

    override fun onResult(value: Any?) {
        (target as ResultBridge.Callback).invoke(value)
    }

    @Throws(RemoteException::class)
    override fun call(service: IInterface, sink: ResultSink) {
        // A RemoteException from the fetch reaches the caller, and the sink then receives nothing.
        sink.deliver((service as RemoteService).fetchResult())
    }

    override fun handle(first: Any?, second: Any?) {
        val player = target as androidx.media3.exoplayer.d_2
        // Only the second argument is used, and it must be an Int or the cast throws.
        val value = second as Int
        player.u1()
        player.k1(1, 10, value)
        player.k1(2, 10, value)
        player.m.f(21, ValueEvent(value, 0))
    }

    override fun attach(completer: FutureAdapter.Completer): Any? =
        when (kind) {
            // Kind 9 publishes the completer through an atomic reference, so another thread can
            // complete it later. All other kinds run the screen flash pre-capture step.
            9 -> {
                (target as AtomicReference<Any?>).set(completer)
                "mReleasedFuture"
            }
            else -> {
                val task = target as CapturePipeline.ScreenFlashTask
                if (!task.torchPolicy.isTorchRequired()) {
                    // When no torch is needed, the step completes at once with null.
                    completer.set(null)
                } else {
                    CameraLog.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: enable torch")
                    task.control.enableTorch(true)
                    // The completer is set right after the torch request, without waiting for the
                    // torch to turn on.
                    completer.set(null)
                }
                "EnableTorchInternal"
            }
        }

    /**
     * A codec scores 0 unless its MIME type matches the format's type or the selector's
     * alternative type for that format. It then scores 1 only if it both supports the format and
     * is compatible with it.
     */
    override fun score(candidate: Any?): Int {
        val format = target as TrackFormat
        val codec = candidate as CodecInfo
        val mimeType = codec.mimeType
        if (!mimeType.equals(format.mimeType) && !mimeType.equals(CodecSelector.alternativeMimeType(format))) {
            return 0
        }
        if (codec.isSupported(format, false) && codec.isCompatible(format)) {
            return 1
        }
        return 0
    }

    override fun get(): Any? {
        val key = CameraCharacteristics.FLASH_INFO_AVAILABLE
        // The flash availability is read through the compat wrapper, not directly from
        // CameraCharacteristics.
        return (target as CharacteristicsCompat).get(key)
    }

    override fun invoke(listener: Any?) {
        // This reports the snapshot's secondary state, while the matching callback in
        // DelegatingAdapter reports the primary state.
        val snapshot = target as PlaybackSnapshot
        (listener as PlayerControl.Listener).onSecondaryStateChanged(snapshot.secondaryState)
    }

    override fun run(): Any? =
        D_2.a((target as io.sentry.android.core.z_2).a_5)
}
