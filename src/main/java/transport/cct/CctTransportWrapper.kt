/*
 * Bundles unrelated callbacks behind one class; each method casts the shared delegate to the type
 * it needs, and some choose a branch by kind. The largest piece, doSend, posts a gzip-compressed
 * JSON log batch over HttpURLConnection. It turns the outcome into an HttpResponse holding the
 * status code, a redirect URL and the server's requested wait before the next request.
 * isWithinImageLimit compares a frame asset's aspect ratio with a crop aspect read from the panel,
 * caching bounds on the asset as it goes. The remaining methods forward events to delegates for
 * event store cleanup, completer wiring, media playback and task completion.
 */
package transport.cct

import android.graphics.Rect
import android.util.Log
import app.camera.callbacks.MediaCallback
import app.camera.processing.PageTitle
import app.camera.session.SessionSettings
import app.camera.video.TouchEvent
import app.camera.video.VideoCaptureUseCase
import app.camera.view.Surface
import app.core.dispatch.ExecutorHub
import app.eventstore.EventStore
import app.graphics.RectRecycler
import app.media.Playback
import app.media.TrackInfo
import app.media.util.ListenerGroup
import app.media3.ImageSize
import app.player.Cancellable
import app.player.MediaController
import app.player.MediaQueue
import app.player.MediaTarget
import app.player.PlaybackState
import app.purchases.callbacks.Futures
import app.tasks.OnTaskCompleteListener
import app.tasks.PendingTask
import com.google.firebase.messaging.I_2
import config.asset.CropAspectAsset
import config.asset.FrameAsset
import io.sentry.O_2
import io.sentry.e1_2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.math.BigDecimal
import java.math.MathContext
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.jvm.internal.C_2
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.panels.FrameToolPanel
import ly.img.android.pesdk.ui.panels.item.a_2
import ly.img.android.pesdk.ui.panels.item.v_2
import transport.cct.model.LogBatch
import transport.cct.model.LogResponse
import transport.encoders.EncodeException
import transport.encoders.core.EncoderHandle
import transport.encoders.json.JsonEncoderConfig
import transport.encoders.json.JsonEncoderContext
import transport.logging.TransportLog
import transport.runtime.sync.SyncGuard

class CctTransportWrapper(@JvmField val kind: Int, @JvmField val delegate: Any) :
    SyncGuard.CriticalSection,
    Futures.Resolver,
    OnTaskCompleteListener,
    MediaQueue.Callback,
    ListenerGroup.Event,
    MediaController.UpdateListener,
    e1_2 {

    /**
     * Fixes kind 3, so attachCompleter takes the stream update branch; the video capture argument
     * is not stored.
     */
    constructor(videoCapture: VideoCaptureUseCase, pair: SessionSettings.Pair) : this(3, pair)

    override fun execute(): Any? {
        // The delegate must be an EventStore; whatever its cleanUp returns is passed straight
        // back.
        return (delegate as EventStore).cleanUp()
    }

    @Throws(IOException::class)
    fun doSend(request: CctBackend.HttpRequest): CctBackend.HttpResponse {
        val backend = delegate as CctBackend
        val url = request.url
        val tag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically; a 301, 302 or 307 reply is returned further
        // down with its Location header.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The body is gzip-compressed while streaming, matching the Content-Encoding header
            // above. Closing both streams at the end of use writes the gzip trailer before the
            // response code is read.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder: EncoderHandle = backend.dataEncoder
                    val body: LogBatch = request.body
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.config as JsonEncoderConfig
                    val context = JsonEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    context.add(body)
                    context.close()
                    // Flushing pushes the JSON still buffered in the writer into the gzip stream
                    // before use closes it; without this the tail of the body would never be
                    // written.
                    context.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return CctBackend.HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return CctBackend.HttpResponse(500, null, 0L)
        } catch (e: EncodeException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return CctBackend.HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return CctBackend.HttpResponse(400, null, 0L)
        }
        val responseCode = connection.responseCode
        val statusTag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // A non-redirect status other than 200 returns that code with zero wait, without reading
        // the body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return CctBackend.HttpResponse(responseCode, null, 0L)
            }
            val inputStream = connection.inputStream
            return inputStream.use { input ->
                val responseStream: InputStream =
                    if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(input) else input
                responseStream.use { stream ->
                    val nextRequestWaitMillis =
                        LogResponse.fromJson(BufferedReader(InputStreamReader(stream))).nextRequestWaitMillis
                    CctBackend.HttpResponse(responseCode, null, nextRequestWaitMillis)
                }
            }
        }
        val location = connection.getHeaderField("Location")
        // A redirect returns its Location header as a URL, with zero wait.
        return CctBackend.HttpResponse(responseCode, URL(location), 0L)
    }

    fun isWithinImageLimit(item: a_2): Boolean {
        val frameToolPanel = delegate as FrameToolPanel
        val frameAsset: FrameAsset = (item as v_2).b(frameToolPanel.e)
        val fixed = frameAsset.isFixed()
        val cropAspect: CropAspectAsset? = frameAsset.cropAspect
        // Only frames that have no fixed ratio and are not fixed go through the comparison; every
        // other frame falls through to true.
        if (!fixed && frameAsset.fixedRatio == null && !frameAsset.isFixed()) {
            val selectedAspect: CropAspectAsset? = frameToolPanel.f
            // When the frame's crop aspect equals the one read from the panel, the result is true
            // without computing any ratio.
            if (cropAspect != selectedAspect) {
                if (selectedAspect != null) {
                    val targetRatio = selectedAspect.ratio()
                    val frameRatio: BigDecimal?
                    if (frameAsset.fixedRatio == null && !frameAsset.isFixed()) {
                        // The frame ratio comes from the crop aspect unless that aspect is null or
                        // free crop. In that case it is width over height of the image limit,
                        // rounded to DECIMAL32 (seven significant digits). For example, 1920 by
                        // 1080 gives 1.777778.
                        if (cropAspect != null && !cropAspect.isFreeCrop()) {
                            frameRatio = cropAspect.ratio()
                        } else {
                            // The image limit is filled lazily from the source bounds. Those
                            // bounds are built once from the frame source's size, or from an empty
                            // size when there is no source, and both are stored on the asset for
                            // later calls.
                            if (frameAsset.imageLimit == null) {
                                if (frameAsset.sourceBounds == null) {
                                    val source: ImageSource? = frameAsset.frameSource
                                    val size: ImageSize = source?.size ?: ImageSize.EMPTY
                                    frameAsset.sourceBounds = RectRecycler.obtain(0, 0, size.width, size.height)
                                }
                                frameAsset.imageLimit = frameAsset.sourceBounds!!
                            }
                            val rect: Rect = frameAsset.imageLimit!!
                            frameRatio = BigDecimal(rect.width()).divide(BigDecimal(rect.height()), MathContext.DECIMAL32)
                        }
                    } else {
                        frameRatio = null
                    }
                    val difference = targetRatio.subtract(frameRatio ?: selectedAspect.ratio()).abs()
                    val epsilon = BigDecimal(FrameAsset.EPSILON)
                    // The match holds when the absolute difference is at most FrameAsset.EPSILON,
                    // because min(difference, epsilon) then compares equal to the difference.
                    if (difference != null && difference.min(epsilon).compareTo(difference) == 0) {
                        return true
                    }
                }
                // The result is false only when the frame has a crop aspect that is not free crop;
                // a null or free-crop aspect still returns true.
                if (cropAspect != null && !cropAspect.isFreeCrop()) {
                    return false
                }
            }
        }
        return true
    }

    override fun onUpdate(update: PlaybackState.Update) {
        (delegate as MediaController).internalPlayer.handler.refresh()
    }

    override fun attachCompleter(completer: Futures.Completer): Any {
        // Kind 2 stores the completer on a PageTitle, kind 3 wires it into the capture config, and
        // any other kind stores it in the Surface's frame completer. Each branch returns a text
        // label.
        when (kind) {
            2 -> {
                (delegate as PageTitle).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
            3 -> {
                val pair = delegate as SessionSettings.Pair
                val hashCode = completer.hashCode()
                // Tags the capture config with the completer's hash under the stream update key.
                // The cancellation listener and the capture callback share one AtomicBoolean and
                // the same TouchEvent.
                pair.captureConfig.tags.map.put("androidx.camera.video.VideoCapture.streamUpdate", hashCode)
                val atomicBoolean = AtomicBoolean(false)
                val touchEvent = TouchEvent(atomicBoolean, completer, pair)
                completer.addCancellationListener(
                    MediaCallback(atomicBoolean, pair, touchEvent, 1),
                    ExecutorHub.directExecutor()
                )
                pair.captureConfig.addCaptureCallback(touchEvent)
                // The label is the key followed by the completer hash in hex; for example, hash
                // 255 gives the key then [0xff].
                return String.format(
                    "%s[0x%x]",
                    "androidx.camera.video.VideoCapture.streamUpdate",
                    completer.hashCode()
                )
            }
            else -> {
                (delegate as Surface).frameCompleter.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override fun dispatch(target: MediaTarget, index: Int) {
        // Prepares the target with the queue's source at the given index and a null third
        // argument.
        target.prepare((delegate as MediaQueue).source, index, null)
    }

    override fun invoke(listener: Any?) {
        // Kind 8 reports the Cancellable's state to the handler; every other kind reports the
        // TrackInfo delegate as changed tracks.
        when (kind) {
            8 -> {
                val cancellable = delegate as Cancellable
                (listener as Playback.Handler).onStateChanged(cancellable.state)
            }
            else -> {
                val trackInfo = delegate as TrackInfo
                (listener as Playback.Handler).onTracksChanged(trackInfo)
            }
        }
    }

    override fun l(scope: O_2) {
        val collector = delegate as C_2
        // Stores a new ArrayList built from the scope's collection, so the collector holds its own
        // list instead of sharing the scope's.
        collector.a = ArrayList(scope.q())
    }

    /**
     * The finished task is ignored, and null is passed on through the delegate.
     */
    override fun onComplete(task: PendingTask) {
        (delegate as I_2.a_2).b.d(null)
    }
}
