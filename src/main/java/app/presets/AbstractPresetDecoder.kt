/*
 * Gathers several library callbacks into one abstract base: it is a Firebase ComponentContainer, a
 * kotlinx.serialization Decoder and CompositeDecoder, and a Fresco ScaleType, and it also declares
 * abstract hooks for socket messages, network fetch producers, store values and asset conversion.
 * On the decoding side, every nested structure, inline value and element read comes back to this
 * same instance. Subclasses therefore only supply the byte, short, int and long reads, while the
 * other primitive, enum and string reads throw through throwUntypedUnsupported. getTransform turns
 * rectangle and input sizes into per-axis scale factors and hands them to scaleMatrixRect. The
 * companion object builds fresh preset lists of frames, overlays and stickers on each call.
 */
package app.presets

import android.graphics.Matrix
import android.graphics.Rect
import android.view.View
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.FetchState
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.imagepipeline.producers.ProducerContext
import com.google.firebase.components.ComponentContainer
import events.ContentResolverUtils
import events.EventPayload
import expression.Expression
import expression.TypeElement
import java.nio.ByteBuffer
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.panels.item.FrameItem
import ly.img.android.pesdk.ui.panels.item.G_2
import ly.img.android.pesdk.ui.panels.item.OverlayItem
import ly.img.android.pesdk.ui.panels.item.y_2
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import sticker.StickerAsset
import store.EventStore

abstract class AbstractPresetDecoder() : ComponentContainer, Decoder,
    CompositeDecoder,
    ScalingUtils.ScaleType {

    constructor(value: Int) : this()

    /**
     * Text-message hook for a socket; it is abstract, like onFailure and onClosing, whereas
     * onClosed and onBinaryMessage default to doing nothing.
     */
    abstract fun onTextMessage(text: String, socket: ll.d_2)

    abstract fun isEnabled(): Boolean

    open fun decodeByteBuffer(b: H3.a_2): S2.A_2 {
        val inputBuffer: ByteBuffer = b.d
        // The condition handed to C8.a_2.f is true only when the buffer taken from b.d sits at
        // position 0 and is backed by an array with offset 0, so index 0 of that array is its
        // first byte; the same buffer then goes to decodeBuffer.
        C8.a_2.f(inputBuffer.position() == 0 && inputBuffer.hasArray() && inputBuffer.arrayOffset() == 0)
        return this.decodeBuffer(b, inputBuffer)
    }

    abstract fun decodeBuffer(source: H3.a_2, buffer: ByteBuffer): S2.A_2

    abstract fun onFailure(socket: ll.d_2, throwable: Exception)

    abstract fun onClosing(socket: ll.d_2, code: Int, reason: String)

    /**
     * Open no-op, so subclasses that ignore close events need not override it; unlike onClosing,
     * its socket and reason may be null.
     */
    open fun onClosed(socket: ll.d_2?, code: Int, reason: String?) {
    }

    open fun onBinaryMessage(socket: ll.d_2?, bytes: ml.j) {
    }

    /**
     * createProducer returns a FetchState, the same type that startProducer, onCancel and
     * getExtraMap take.
     */
    abstract fun onCancel(fetchState: FetchState)

    abstract fun startProducer(
        fetchState: FetchState,
        callback: NetworkFetcher.Callback
    )

    abstract fun createProducer(
        consumer: Consumer<*>,
        producerContext: ProducerContext
    ): FetchState

    /**
     * Asks getProvider for the interface and returns null when that yields null; otherwise it
     * returns whatever the provider's get returns.
     */
    override fun <T> get(anInterface: Class<T>): T? {
        val provider = getProvider(anInterface) ?: return null
        return provider.get()
    }

    /**
     * Unlike get, this has no null check: it unwraps setOfProvider's result directly.
     */
    override fun <T> setOf(anInterface: Class<T>): Set<T> {
        return setOfProvider(anInterface).get()
    }

    /**
     * Inline values reuse this decoder, so an inline class is read with the same primitive methods
     * as its underlying value.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder {
        return this
    }

    /**
     * Nested structures share this decoder as well, and endStructure does nothing, so no
     * per-structure state is created or released in this class.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        return this
    }

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    /**
     * throwUntypedUnsupported throws here, so the cast is reached only if a subclass overrides it
     * to return a value; a non-Boolean result then fails the cast with ClassCastException.
     */
    override fun decodeBoolean(): Boolean {
        return throwUntypedUnsupported() as Boolean
    }

    /**
     * The four integral reads are the only primitives subclasses must implement, and the element
     * variants below forward to them.
     */
    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    /**
     * Float, Double, Char, enum and string reads follow the same throwing path as decodeBoolean.
     */
    override fun decodeFloat(): Float {
        return throwUntypedUnsupported() as Float
    }

    override fun decodeDouble(): Double {
        return throwUntypedUnsupported() as Double
    }

    override fun decodeChar(): Char {
        return throwUntypedUnsupported() as Char
    }

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        return throwUntypedUnsupported() as Int
    }

    /**
     * Reports every value as present, so decodeNullableSerializableElement takes its decode branch
     * and yields null only if a subclass overrides this.
     */
    override fun decodeNotNullMark(): Boolean {
        return true
    }

    /**
     * Hands this decoder to the deserializer, which then pulls its fields back through the methods
     * of this class.
     */
    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T {
        return deserializer.deserialize(this)
    }

    /**
     * Ignores descriptor, index and previousValue, so elements are read in whatever order the
     * deserializer asks for them, with no index-based lookup.
     */
    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T {
        return decodeSerializableValue(deserializer)
    }

    /**
     * The element descriptor from descriptor.g(index) is only passed on; decodeInline ignores it
     * and returns this.
     */
    override fun decodeInlineElement(descriptor: ij.Z_2, index: Int): Decoder {
        return decodeInline(descriptor.g(index))
    }

    /**
     * Each typed element read drops descriptor and index and calls the plain read of the same
     * type, so it inherits that read's throwing or abstract behavior.
     */
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        return decodeBoolean()
    }

    override fun decodeByteElement(descriptor: ij.Z_2, index: Int): Byte {
        return decodeByte()
    }

    override fun decodeCharElement(descriptor: ij.Z_2, index: Int): Char {
        return decodeChar()
    }

    override fun decodeShortElement(descriptor: ij.Z_2, index: Int): Short {
        return decodeShort()
    }

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return decodeInt()
    }

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        return decodeFloat()
    }

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double {
        return decodeDouble()
    }

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return decodeLong()
    }

    override fun decodeString(): String {
        return throwUntypedUnsupported() as String
    }

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return decodeString()
    }

    /**
     * Open so that a subclass can supply untyped values; the message names the runtime class of
     * the decoder.
     */
    open fun throwUntypedUnsupported(): Any {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    /**
     * Because || short-circuits, decodeNotNullMark is consulted only for non-nullable descriptors;
     * with its default of true, both cases decode a value.
     */
    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T? {
        return if (deserializer.descriptor.isNullable || decodeNotNullMark()) {
            decodeSerializableValue(deserializer)
        } else {
            null
        }
    }

    /**
     * Receives the two scale factors that getTransform derives, alongside the raw inputs.
     */
    abstract fun scaleMatrixRect(
        matrix: Matrix,
        rect: Rect,
        srcWidth: Int,
        srcHeight: Int,
        focusX: Float,
        focusY: Float,
        scaleX: Float,
        scaleY: Float
    )

    override fun getTransform(
        matrix: Matrix,
        outputRect: Rect,
        inputWidth: Int,
        inputHeight: Int,
        focusX: Float,
        focusY: Float
    ): Matrix {
        // Each factor is the output side over the input side: a 200x100 rect over a 400x400 input
        // gives scaleX 0.5 and scaleY 0.25. A zero input side gives Infinity, or NaN when the
        // matching output side is also 0.
        scaleMatrixRect(matrix, outputRect, inputWidth, inputHeight, focusX, focusY, (outputRect.width().toFloat() / inputWidth), (outputRect.height().toFloat() / inputHeight))
        // Returns the same matrix object the caller passed in, not a new one.
        return matrix
    }

    /**
     * getValue and setValue form a Float read/write pair against an EventStore target.
     */
    abstract fun getValue(target: EventStore): Float

    abstract fun setValue(target: EventStore, value: Float)

    abstract fun findViewById(id: Int): View?

    abstract fun handlePayload(source: ContentResolverUtils, payload: EventPayload)

    abstract fun toExpression(asset: StickerAsset): Expression

    abstract fun toTypeElement(asset: StickerAsset): TypeElement

    abstract fun write(buffer: ByteArray, offset: Int, length: Int)

    /**
     * May return null; it is keyed by the fetch state and a byte size.
     */
    abstract fun getExtraMap(
        fetchState: FetchState,
        byteSize: Int
    ): Map<*, *>?

    companion object {
        // Builds a new list on every call with five frames, starting with imgly_frame_none; each
        // entry pairs a string id with a resource id and an ImageSource made from another resource
        // id.
        @JvmStatic
        fun frameItems(): DataSourceIdItemList<FrameItem> {
            val items = DataSourceIdItemList<FrameItem>()
            items.add(FrameItem("imgly_frame_none", 2131886832, ImageSource.create(2131231185)))
            items.add(FrameItem("imgly_frame_dia", 2131886829, ImageSource.create(2131231083)))
            items.add(FrameItem("imgly_frame_art_decor", 2131886827, ImageSource.create(2131231065)))
            items.add(FrameItem("imgly_frame_black_passepartout", 2131886828, ImageSource.create(2131231074)))
            items.add(FrameItem("imgly_frame_wood_passepartout", 2131886830, ImageSource.create(2131231092)))
            return items
        }

        // Follows the same pattern for seven overlays, starting with imgly_overlay_none.
        @JvmStatic
        fun overlayItems(): DataSourceIdItemList<OverlayItem> {
            val overlayItems = DataSourceIdItemList<OverlayItem>()
            overlayItems.add(OverlayItem("imgly_overlay_none", 2131886842, ImageSource.create(2131231059)))
            overlayItems.add(OverlayItem("imgly_overlay_golden", 2131886839, ImageSource.create(2131231401)))
            overlayItems.add(OverlayItem("imgly_overlay_lightleak1", 2131886840, ImageSource.create(2131231403)))
            overlayItems.add(OverlayItem("imgly_overlay_rain", 2131886844, ImageSource.create(2131231409)))
            overlayItems.add(OverlayItem("imgly_overlay_mosaic", 2131886841, ImageSource.create(2131231405)))
            overlayItems.add(OverlayItem("imgly_overlay_paper", 2131886843, ImageSource.create(2131231407)))
            overlayItems.add(OverlayItem("imgly_overlay_vintage", 2131886845, ImageSource.create(2131231411)))
            return overlayItems
        }

        // Wraps a fresh shapeStickerItems list in a G_2 under the shapes category id; its icon
        // uses the same image resource as the imgly_sticker_shapes_badge_12 entry.
        @JvmStatic
        fun shapesStickerCategory(): G_2 {
            return G_2("imgly_sticker_category_shapes", 2131886371, ImageSource.create(2131231497), shapeStickerItems())
        }

        // Builds twelve animated stickers in a new list on each call, added in alphabetical id
        // order.
        @JvmStatic
        fun animatedStickerItems(): DataSourceIdItemList<y_2> {
            val stickers = DataSourceIdItemList<y_2>()
            stickers.add(y_2("imgly_sticker_animated_camera", 2131886372, ImageSource.create(2131231420)))
            stickers.add(y_2("imgly_sticker_animated_clouds", 2131886373, ImageSource.create(2131231421)))
            stickers.add(y_2("imgly_sticker_animated_coffee", 2131886374, ImageSource.create(2131231422)))
            stickers.add(y_2("imgly_sticker_animated_fire", 2131886375, ImageSource.create(2131231423)))
            stickers.add(y_2("imgly_sticker_animated_flower", 2131886376, ImageSource.create(2131231424)))
            stickers.add(y_2("imgly_sticker_animated_gift", 2131886377, ImageSource.create(2131231425)))
            stickers.add(y_2("imgly_sticker_animated_heart", 2131886378, ImageSource.create(2131231426)))
            stickers.add(y_2("imgly_sticker_animated_movie_clap", 2131886379, ImageSource.create(2131231427)))
            stickers.add(y_2("imgly_sticker_animated_rainbow", 2131886380, ImageSource.create(2131231428)))
            stickers.add(y_2("imgly_sticker_animated_stars", 2131886381, ImageSource.create(2131231429)))
            stickers.add(y_2("imgly_sticker_animated_sun", 2131886382, ImageSource.create(2131231430)))
            stickers.add(y_2("imgly_sticker_animated_thumbs_up", 2131886383, ImageSource.create(2131231431)))
            return stickers
        }

        // Adds twenty shape stickers in a fixed order that is not sorted by id (badge_12 comes
        // before badge_06), and shapesStickerCategory receives them in exactly this order.
        @JvmStatic
        fun shapeStickerItems(): DataSourceIdItemList<y_2> {
            val stickers = DataSourceIdItemList<y_2>()
            stickers.add(y_2("imgly_sticker_shapes_badge_01", 2131886444, ImageSource.create(2131231492)))
            stickers.add(y_2("imgly_sticker_shapes_badge_04", 2131886445, ImageSource.create(2131231493)))
            stickers.add(y_2("imgly_sticker_shapes_badge_12", 2131886449, ImageSource.create(2131231497)))
            stickers.add(y_2("imgly_sticker_shapes_badge_06", 2131886446, ImageSource.create(2131231494)))
            stickers.add(y_2("imgly_sticker_shapes_badge_13", 2131886450, ImageSource.create(2131231498)))
            stickers.add(y_2("imgly_sticker_shapes_badge_36", 2131886458, ImageSource.create(2131231506)))
            stickers.add(y_2("imgly_sticker_shapes_badge_08", 2131886447, ImageSource.create(2131231495)))
            stickers.add(y_2("imgly_sticker_shapes_badge_11", 2131886448, ImageSource.create(2131231496)))
            stickers.add(y_2("imgly_sticker_shapes_badge_35", 2131886457, ImageSource.create(2131231505)))
            stickers.add(y_2("imgly_sticker_shapes_badge_28", 2131886455, ImageSource.create(2131231503)))
            stickers.add(y_2("imgly_sticker_shapes_badge_32", 2131886456, ImageSource.create(2131231504)))
            stickers.add(y_2("imgly_sticker_shapes_badge_15", 2131886451, ImageSource.create(2131231499)))
            stickers.add(y_2("imgly_sticker_shapes_badge_20", 2131886454, ImageSource.create(2131231502)))
            stickers.add(y_2("imgly_sticker_shapes_badge_18", 2131886452, ImageSource.create(2131231500)))
            stickers.add(y_2("imgly_sticker_shapes_badge_19", 2131886453, ImageSource.create(2131231501)))
            stickers.add(y_2("imgly_sticker_shapes_arrow_02", 2131886442, ImageSource.create(2131231490)))
            stickers.add(y_2("imgly_sticker_shapes_arrow_03", 2131886443, ImageSource.create(2131231491)))
            stickers.add(y_2("imgly_sticker_shapes_spray_01", 2131886459, ImageSource.create(2131231507)))
            stickers.add(y_2("imgly_sticker_shapes_spray_04", 2131886461, ImageSource.create(2131231509)))
            stickers.add(y_2("imgly_sticker_shapes_spray_03", 2131886460, ImageSource.create(2131231508)))
            return stickers
        }
    }
}
