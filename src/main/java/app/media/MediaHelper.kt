/*
 * Implements many unrelated callback interfaces in one class, and each override does a single job:
 * giving a consumer a new surface, logging events or stopping players, formatting name-value
 * pairs, offering a FLAC extractor through reflection, reading package info, creating DRM sources
 * with a fallback, setting up decryption, forwarding source changes and building a map of zeroed
 * counters. Only accept reads kind, which picks between logging and stopping. No override keeps
 * state between calls, so they need no set order. The companion object holds stateless helpers for
 * string building, map copying and pairing.
 */
package app.media

import app.common.Transform
import app.core.dispatch.ExecutorHub
import app.crypto.CipherStream
import app.devsupport.ui.Consumer2
import app.devsupport.ui.MediaLog
import app.dispatch.FrameSource
import app.dispatch.SurfaceConsumer
import app.drm.DrmException
import app.drm.DrmSource
import app.drm.FrameworkDrm
import app.drm.NoOpDrm
import app.entries.NamedValue
import app.events.MessageEvent
import app.extractor.Extractor
import app.extractor.ExtractorRegistry
import app.logging.LogHolder
import app.player.BatchTask
import app.player.PlayerMessage
import app.player.PlayerStopper
import app.player.TaskRunner
import app.reactive.EventConsumer
import app.reflection.PropertyRef
import app.source.MediaSourceRef
import app.surface.SurfaceReleaser
import app.values.ValueHolder
import app.values.ValueProvider
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.UnsupportedSchemeException
import android.net.Uri
import android.view.Surface
import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.security.Key
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

class MediaHelper(val kind: Int) : FrameSource.FrameListener,
    Transform,
    CipherStream.Initializer,
    EventConsumer,
    DrmSource.Provider,
    TaskRunner.Callback,
    Consumer2,
    io.sentry.android.core.util.a_2.a_3,
    io.sentry.util.f_2.a_2,
    ExtractorRegistry.ExtensionLoader.ConstructorSupplier,
    MediaSourceRef.SourceListener {

    override fun onSurfaceRequested(consumer: SurfaceConsumer) {
        val surfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(consumer.resolution.width, consumer.resolution.height)
        surfaceTexture.detachFromGLContext()
        val surface = Surface(surfaceTexture)
        // The texture is sized to the consumer's resolution, and the SurfaceReleaser passed with
        // the surface is given both the surface and its texture.
        consumer.provideSurface(surface, ExecutorHub.executor(), SurfaceReleaser(surface, surfaceTexture))
    }

    override fun accept(t: Any?) {
        // Kind 8 logs the event, and any other kind stops the player; an argument of the wrong
        // type fails with ClassCastException.
        when (this.kind) {
            8 -> {
                LogHolder.log(
                    "%s",
                    t as MessageEvent
                )
            }
            else -> (t as PlayerStopper).stop()
        }
    }

    override fun apply(t: Any?): Any {
        val namedValue = t as NamedValue
        // For example, a name of "fps" with a value of 30 gives "fps: 30".
        return "${namedValue.name}: ${namedValue.value}"
    }

    // The FLAC extractor is only offered when its native library reports itself available.
    override fun getConstructor(): Constructor<out Extractor>? {
        var constructor: Constructor<out Extractor>? = null
            val clazz = Class.forName("androidx.media3.decoder.flac.FlacLibrary")
        val nullableBool =
            clazz.getMethod("isAvailable").invoke(null)
        // Comparing with Boolean.TRUE treats a null or non-Boolean result as unavailable, which
        // leaves the returned constructor null.
        if (java.lang.Boolean.TRUE == nullableBool) {
            constructor =
                    Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java)
                .getConstructor(Int::class.javaPrimitiveType)

        }
        return constructor
    }

    override fun d(context: Context): Any? {
        // Flags 0 asks for the app's own package info; any Throwable gives null instead.
        var packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (ignored: Throwable) {
            null
        }
        return packageInfo
    }

    override fun acquire(uuid: UUID): DrmSource {
        try {
            // The inner catches turn failures into DrmException codes 1 and 2, and the outer catch
            // logs and returns a NoOpDrm, so callers always get a source and the code is dropped.
            return try {
                FrameworkDrm(uuid)
            } catch (e: UnsupportedSchemeException) {
                throw DrmException(1, e)
            } catch (e: Exception) {
                throw DrmException(2, e)
            }
        } catch (e: DrmException) {
            MediaLog.log(
                "FrameworkMediaDrm",
                "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid."
            )
            return NoOpDrm()
        }
    }

    override fun initCipher(
        cipher: Cipher,
        key: Key,
        inputStream: ByteArrayInputStream
    ) {
        // The first 16 bytes of the stream are the IV, so the stream is left at the ciphertext; a
        // stream holding only 10 bytes makes read return 10 and fails here.
        val iv = ByteArray(16)
        if (inputStream.read(iv, 0, 16) != 16) {
            throw IOException("Input stream has insufficient data.")
        }
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
    }

    override fun onSourceChanged(
        host: MediaSourceRef.MediaSourceHost,
        mediaSource: MediaSourceRef,
        timelineChanged: Boolean
    ) {
        // The host is updated whether or not the timeline changed.
        host.update(mediaSource)
    }

    override fun onTask(raw: BatchTask) {
        val playerMessage = raw as PlayerMessage
        // A flagged message ends in NullPointerException, and any other message does nothing.
        if (playerMessage.isFlagged()) {
            throw NullPointerException()
        }
    }

    override fun k(): Any {
        // Holds one AtomicLong starting at 0 for each pairing of an e_2 value with an i_2 value;
        // the map returned cannot be changed, though its counters still can.
        val map = ConcurrentHashMap<io.sentry.clientreport.c_2, AtomicLong>()
        for (e in io.sentry.clientreport.e_2.values()) {
            for (category in io.sentry.i_2.values()) {
                map[io.sentry.clientreport.c_2(e.reason, category.category)] = AtomicLong(0)
            }
        }
        return Collections.unmodifiableMap(map)
    }

    companion object {

        @JvmStatic
        fun tagSize(tag: Int, size: Int, extra: Int): Int {
            return androidx.datastore.preferences.protobuf.j.t0(tag) + size + extra
        }

        @JvmStatic
        fun createFrom(map: HashMap<*, *>, value: Int): MapSnapshot {
            // Copying into a new HashMap first keeps later changes to the caller's map out of the
            // snapshot.
            val convertedMap = Collections.unmodifiableMap(HashMap(map))
            return MapSnapshot(convertedMap, value)
        }

        @JvmStatic
        fun createReflective(
            clazz: Class<*>,
            name: String,
            signature: String,
            flags: Int,
            e: kotlin.jvm.internal.E_2
        ): PropertyRef {
            val frozenClass = kotlin.jvm.internal.p_2(clazz, name, signature, flags)
            return e.e(frozenClass)
        }

        @JvmStatic
        fun appendUri(uri: Uri?, prefix: String): String {
        // A null uri appends "null", so the prefix "uri=" gives "uri=null".
        return StringBuilder(prefix).append(uri).toString()
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?): String {
        // Writes into the caller's builder, keeping any text it already held, and null strings
        // appear as "null".
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
        return builder.toString()
        }

        @JvmStatic
        fun appendBoolChar(builder: StringBuilder, boolValue: Boolean, charValue: Char): String {
            // For example, a builder holding "x" with true and ';' gives "xtrue;".
            return builder
                .append(boolValue)
                .append(charValue)
                .toString()
        }

        @JvmStatic
        fun toLowerCaseWith(
            locale: Locale,
            localeName: String,
            text: String,
            targetLocale: Locale,
            resultName: String
        ): String {
            // The result comes from text and targetLocale alone; with a Turkish locale, "TITLE"
            // becomes "tıtle".
            return text.lowercase(targetLocale)
        }

        @JvmStatic
        fun pairWith(value: Int, provider: ValueProvider?): Pair<ValueProvider?, ValueHolder> {
            // The provider may be null, and the holder is always new.
            val holder = ValueHolder(value)
            return provider to holder
        }

        @JvmStatic
        fun putBoth(map: HashMap<String?, Int?>, key: String?, value: Int?, value2: Int, key2: String?) {
            // key is written before key2, so when they are equal, value2 wins: "a"=1 then "a"=2
            // leaves a=2.
            map[key] = value
            map[key2] = value2
        }

        @JvmStatic
        fun healthTagSize(tag: Int, size: Int, extra: Int): Int {
            return androidx.health.platform.client.proto.k_2.t0(tag) + size + extra
        }
    }
}
