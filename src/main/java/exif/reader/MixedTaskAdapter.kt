/*
 * Packs several unrelated callbacks into one class. The kind code picks the behaviour, and the
 * single delegate is cast to whatever type that behaviour needs. readExif drives an ExifParser
 * event loop and copies IFDs, registered tags, the compressed thumbnail and strip bytes into a new
 * ExifData, using readBytes for bounded chunked reads of the binary blocks. The other methods
 * forward to the delegate: a location request, web settings toggles, task success handling and a
 * value factory. A method works only when the delegate has the type it casts to, so the kind and
 * delegate chosen at construction decide which calls are valid.
 */
package exif.reader

import android.location.Location
import android.os.RemoteException
import android.util.Log
import app.components.SourceComponent
import app.components.SourceWrapper
import app.components.configured.ComponentConfig
import app.components.configured.ConfiguredComponent
import app.components.options.DefaultOptions
import app.core.dispatch.LocationListenerHolder
import app.gms.api.RemoteCall
import app.gms.api.errors.RemoteCallException
import app.gms.common.ServiceClient
import app.gms.location.LocationClient
import app.gms.location.LocationService
import app.gms.location.TaskResultCallback
import app.gms.location.listener.LocationSink
import app.gms.location.request.LocationQuery
import app.providers.ValueFactory
import app.providers.config.ConfigProvider
import app.providers.source.SourceProvider
import app.tasks.OnTaskSuccessListener
import app.tasks.TaskCompletion
import exif.data.ExifConfig
import exif.data.ExifData
import exif.data.ExifFormatException
import exif.data.ExifParser
import exif.data.ExifStream
import exif.data.IfdData
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import net.concurrent.TaskScheduler
import net.connection.IdleConnectionPool
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface

open class MixedTaskAdapter(@JvmField val kind: Int, @JvmField val delegate: Any) :
    OnTaskSuccessListener, ValueFactory, RemoteCall {

    /**
     * Builds the delegate from the kind alone: kind 7 gets an empty LinkedHashSet, kind 10 an
     * empty ArrayList, and every other kind an IdleConnectionPool on the default scheduler.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            7 -> LinkedHashSet<Any?>()
            10 -> ArrayList<Any?>()
            else -> IdleConnectionPool(TaskScheduler.DEFAULT)
        }
    )

    @Throws(ExifFormatException::class, IOException::class)
    fun readExif(stream: InputStream, options: Int): ExifData {
        // The delegate must be an ExifConfig; any other delegate throws ClassCastException here,
        // before the stream is touched.
        val config = delegate as ExifConfig
        val parser = ExifParser(stream, options, config)
        val tiffStream: ExifStream? = parser.tiffStream
        // The byte order comes from the TIFF stream's buffer; with no TIFF stream the ExifData
        // gets a null order.
        val exifData = ExifData(if (tiffStream != null) tiffStream.buffer.order() else null)
        exifData.headerBytes = parser.headerBytes
        exifData.trailerBytes = parser.trailerBytes
        // event 5 marks the end of the parsed data
        var event = parser.next()
        while (event != 5) {
            when (event) {
                0 -> {
                    val ifd = IfdData(parser.currentIfd)
                    exifData.ifds[ifd.id] = ifd
                }
                1 -> {
                    val tag = parser.currentTag
                    if (tag.value != null) {
                        val ifdId = tag.ifd
                        val tagId = tag.tagId
                        // The key packs the IFD id into the high 16 bits and the tag id into the
                        // low 16. For example, IFD 2 with tag 0x9003 gives 0x00029003. A zero
                        // lookup means the tag is not registered, so it is dropped with a warning.
                        if (parser.config.tagTable().get(ifdId shl 16 or (tagId.toInt() and 0xffff)) != 0) {
                            exifData.ifd(tag.ifd).setTag(tag)
                        } else {
                            Log.w("ExifReader", "skip tag because not registered in the tag table:$tag")
                        }
                    } else {
                        val offset = tag.offset
                        // A tag without a value is queued as pending, keyed by its offset, only
                        // while that offset still lies ahead of what the TIFF stream has read;
                        // offsets already passed are dropped.
                        if (offset >= tiffStream!!.readByteCount) {
                            parser.pendingTags.put(offset, ExifParser.PendingTag(tag, true))
                        }
                    }
                }
                2 -> {
                    val tag = parser.currentTag
                    // For data type 7 the full value is read before storing; other types are
                    // stored as the parser already holds them.
                    if (tag.dataType == 7) {
                        parser.readFullTagValue(tag)
                    }
                    exifData.ifd(tag.ifd).setTag(tag)
                }
                3 -> {
                    var size = 0
                    val compressedSizeTag = parser.compressedSizeTag
                    if (compressedSizeTag != null) {
                        // The size stays 0 when the parser has no size tag, and readBytes then
                        // returns an empty array rather than null.
                        size = compressedSizeTag.valueAt(0).toInt()
                    }
                    val bytes = readBytes(tiffStream!!, size)
                    if (bytes != null) {
                        exifData.compressedThumbnail = bytes
                    } else {
                        Log.w("ExifReader", "Failed to read the compressed thumbnail")
                    }
                }
                4 -> {
                    var size = 0
                    val stripSizeTag = parser.stripSizeTag
                    if (stripSizeTag != null) {
                        size = stripSizeTag.valueAt(0).toInt()
                    }
                    val bytes = readBytes(tiffStream!!, size)
                    if (bytes != null) {
                        val index = parser.currentStrip.index
                        val strips = exifData.stripBytes
                        // Strips are kept by index, and any gap is padded with nulls. For example,
                        // with a list of size 1 and index 3, nulls are added at 1 and 2 and the
                        // bytes land at 3.
                        if (index < strips.size) {
                            strips[index] = bytes
                        } else {
                            for (position in strips.size until index) {
                                strips.add(null)
                            }
                            strips.add(bytes)
                        }
                    } else {
                        Log.w("ExifReader", "Failed to read the strip bytes")
                    }
                }
            }
            event = parser.next()
        }
        return exifData
    }

    @Throws(IOException::class)
    private fun readBytes(stream: ExifStream, size: Int): ByteArray? {
        // A negative size yields null; a size of 0 skips the loop and returns an empty array.
        if (size < 0) return null
        val output = ByteArrayOutputStream(minOf(size, 8192))
        var remaining = size
        while (remaining > 0) {
            // Chunks are at most 8192 bytes, so a large declared size is not allocated up front. A
            // read returning 0 or less before size bytes arrive returns null and discards the
            // partial data.
            val chunk = ByteArray(minOf(remaining, 8192))
            val count = stream.read(chunk)
            if (count <= 0) return null
            output.write(chunk, 0, count)
            remaining -= count
        }
        return output.toByteArray()
    }

    override fun accept(client: Any?, completion: Any?) {
        val taskCompletion = completion as TaskCompletion
        val serviceClient: ServiceClient = client as LocationClient
        // Sends the delegate LocationQuery to the client's service, with a callback built around
        // the given TaskCompletion.
        val query = delegate as LocationQuery
        (serviceClient.service() as LocationService).request(query, TaskResultCallback(taskCompletion))
    }

    fun setForceDark(forceDark: Int) {
        (delegate as WebSettingsBoundaryInterface).setForceDark(forceDark)
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            // Kind 3 expects a nested MixedTaskAdapter whose delegate is a TaskCompletion, and
            // completes that task while ignoring the result.
            3 -> {
                result as Void?
                ((delegate as MixedTaskAdapter).delegate as TaskCompletion).task.complete()
            }
            else -> {
                // All other kinds treat the result as a Location and ignore a null one. A
                // RemoteException from the holder's listener is rethrown wrapped as
                // RemoteCallException.
                val location = result as Location?
                if (location != null) {
                    val holder = delegate as LocationListenerHolder
                    try {
                        (holder.listener as LocationSink).onLocation(location)
                    } catch (e: RemoteException) {
                        throw RemoteCallException(e)
                    }
                }
            }
        }
    }

    fun setForceDarkBehavior() {
        (delegate as WebSettingsBoundaryInterface).setForceDarkBehavior(2)
    }

    fun setPaymentEnabled(enabled: Boolean) {
        (delegate as WebSettingsBoundaryInterface).setPaymentRequestEnabled(enabled)
    }

    override fun get(): Any {
        when (kind) {
            // Kind 6 wraps the component from a SourceProvider. Any other kind builds a
            // ConfiguredComponent from fresh default options and a ConfigProvider's config, so
            // each call returns a new object.
            6 -> {
                val component = (delegate as SourceProvider).get() as SourceComponent
                return SourceWrapper(component)
            }
            else -> {
                val options = DefaultOptions()
                val componentConfig = (delegate as ConfigProvider).get() as ComponentConfig
                return ConfiguredComponent(options, componentConfig)
            }
        }
    }
}
