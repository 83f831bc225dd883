/*
 * Gathers unrelated helpers behind one class that also serves as a clock, a media callback and an
 * l_2 implementation, with `kind` choosing what `get` builds. Most logic lives in static companion
 * functions that keep no state, apart from one lazily created background executor shared under a
 * lock. Image checks swap width and height for rotated images before applying a 4/3-scaled minimum
 * size. Two snapping functions turn a raw position into a value around a sorted array of snap
 * points, optionally widening each gap when `hasImages` is set. The rest convert insets to a React
 * Native map, throw typed exceptions, hash keys, forward touches and pick biometric error strings.
 */
package app.devsupport.ui

import Fi.B_2
import Fi.a0_2
import Fi.b0_2
import Fi.d0_2
import Fi.k0_2
import Fi.n0_2
import Ph.c0_2
import Yk.l_2
import Yk.t_2
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.ViewGroup
import app.clock.ClockTypeEraser
import app.config.ProxyConfig
import app.core.dispatch.ExecutorHub
import app.image.ImageInfo
import app.insets.EdgeInsets
import app.logging.AppLogger
import app.math.MathUtils
import app.metrics.DensityUtils
import app.provider.MediaCallback
import app.proxy.ProxyRegistry
import app.proxy.ProxySource
import app.scheduling.Schedulers
import app.sticker.StickerAsset
import app.timeout.TimeoutScheduler
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.X_2
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.sqrt

/**
 * `kind` is read only by `get`: 5 yields a TimeoutScheduler, and any other value yields a
 * ProxySource.
 */
class ViewHelpers(@JvmField val kind: Int) : ClockTypeEraser, MediaCallback, l_2 {

    /**
     * Wall-clock epoch milliseconds, so the value jumps if the system clock is changed.
     */
    override fun getTime(): Long = System.currentTimeMillis()

    /**
     * Attributes whose `d` flag is false are first copied with their flexibility set to
     * INFLEXIBLE. The ordinal of `c` on that copy then chooses a d0_2 pairing of a type with a
     * variance, or hands off to k0_2.k.
     */
    fun eraseTypeAttr(
        typeParameter: c0_2,
        typeAttr: di.a_2,
        typeParameterUpperBoundEraser: a0_2,
        leftType: B_2
    ): b0_2 {
        if (typeAttr !is di.a_2)
            return d0_2(leftType, n0_2.OUT_VARIANCE)

        // Copy with only the flexibility replaced.
        val adjustedTypeAttr = if (typeAttr.d) typeAttr else di.a_2.a(typeAttr, di.b_2.INFLEXIBLE, false, null, null, 61)

        // Ordinals 0 and 1 share one path, ordinal 2 keeps leftType as invariant, and any other
        // ordinal throws Pl.i_2.
        return when (adjustedTypeAttr.c.ordinal) {
            0, 1 -> {
                // When typeParameter.D().b is false, the result comes from the parameter itself.
                // Otherwise leftType is kept as out-variance only if M0() reports parameters, and
                // the remaining case goes to k0_2.k with the adjusted attribute.
                if (!typeParameter.D().b) {
                    d0_2(
                        vi.d_2.e(typeParameter).o(),
                        n0_2.INVARIANT
                    )
                } else if (leftType.M0().parameters.isNotEmpty()) {
                    d0_2(leftType, n0_2.OUT_VARIANCE)
                } else k0_2.k(
                    typeParameter, adjustedTypeAttr
                )
            }

            2 -> d0_2(leftType, n0_2.INVARIANT)

            else -> throw Pl.i_2()
        }
    }

    /**
     * Builds a new object on every call. Kind 5 gives a 10-second TimeoutScheduler on the default
     * scheduler, and other kinds give a ProxySource. The `as ProxyConfig` cast throws
     * ClassCastException if the registry holds another type.
     */
    override fun get(): Any = when (kind) {
        5 -> {
            val scheduler = Schedulers.defaultScheduler
            MathUtils.checkNotNull(scheduler)
            TimeoutScheduler(10L, TimeUnit.SECONDS, scheduler)
        }

        else -> {
            val config = ProxyRegistry.InstanceHolder.INSTANCE.get() as ProxyConfig
            ProxySource(config)
        }
    }

    companion object {
        @JvmField
        var instance: ViewHelpers? = null

        /**
         * Set only by getBackgroundExecutor here; because it is a public var, assigning null makes
         * the next call create a fresh executor.
         */
        @JvmField
        var backgroundExecutor: ExecutorService? = null

        @JvmStatic
        @Synchronized
        fun getBackgroundExecutor(): Executor {
            if (backgroundExecutor == null) {
                val sdkInt = PlatformUtil.sdkInt
                backgroundExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("ExoPlayer:BackgroundExecutor"))
            }
            return backgroundExecutor!!
        }

        /**
         * Euclidean distance computed in double and narrowed to Float; for example (0,0) to (3,4)
         * gives 5.
         */
        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            val dx = x1 - x2
            val dy = y1 - y2
            return sqrt((dy * dy + dx * dx).toDouble()).toFloat()
        }

        /**
         * Each side is scaled by 4/3 and truncated to Int, then both must reach the threshold:
         * 2048 when pictureSize is null, else its width and height. For example 1536 scales to
         * 2048 and passes, while 1535 scales to 2046 and fails.
         */
        @JvmStatic
        fun isAboveMinimumSize(width: Int, height: Int, pictureSize: StickerAsset?): Boolean {
            val scaledWidth = (width * 1.3333334f).toInt()
            val scaledHeight = (height * 1.3333334f).toInt()
            return if (pictureSize == null) {
                (scaledWidth >= 2048) && (scaledHeight >= 2048)
            } else (scaledWidth >= pictureSize.width) && (scaledHeight >= pictureSize.height)
        }

        @JvmStatic
        fun insetsToWritableMap(insets: EdgeInsets): WritableMap {
            val writableMap: WritableMap = Arguments.createMap()
            writableMap.putDouble("top", ExecutorHub.pxToDp(insets.top).toDouble())
            writableMap.putDouble("right", ExecutorHub.pxToDp(insets.right).toDouble())
            writableMap.putDouble("bottom", ExecutorHub.pxToDp(insets.bottom).toDouble())
            writableMap.putDouble("left", ExecutorHub.pxToDp(insets.left).toDouble())
            return writableMap
        }

        @JvmStatic
        fun throwIllegalArgument(message: String) {
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun throwIllegalState(message: String) {
            throw IllegalStateException(message)
        }

        /**
         * Always throws ej.h_2. A null actualClass is reported as a missing class discriminator;
         * otherwise the message names the class and explains how to register its serializer, all
         * scoped to baseClass.y().
         */
        @JvmStatic
        fun throwSerializationError(baseClass: Gh.d_2<*>, actualClass: String?) {
            val scope = "in the scope of '" + baseClass.y() + "'"
            throw ej.h_2(
                if (actualClass == null)
                    "Class discriminator was missing and no default polymorphic serializers were registered " + scope
                else
                    "Class '$actualClass' is not registered for polymorphic serialization " + scope + ".\n" +
                            "To be registered automatically, class '$actualClass' has to be '@Serializable', and the base class '${baseClass.y()}' has to be sealed and '@Serializable'." + "\nAlternatively, register the serializer for '${actualClass}' explicitly in a corresponding SerializersModule."
            )
        }

        /**
         * A null key hashes to 0, and the result is then 0 because both multiplications and the
         * rotation keep 0. The steps are multiply, rotate left by 15 bits, multiply, and Int
         * overflow wraps silently instead of throwing.
         */
        @JvmStatic
        fun hashCodeOf(key: Any?): Int {
            val keyHash = key?.hashCode() ?: 0
            val firstMultiplier = -862048943
            val secondMultiplier = 461845907
            val rotation = 15

            var mixed = keyHash
            mixed = mixed * firstMultiplier
            mixed = mixed.rotateLeft(rotation)
            mixed = mixed * secondMultiplier
            return mixed
        }

        @JvmStatic
        fun isImageLargeEnough(imageInfo: ImageInfo?, pictureSize: StickerAsset?): Boolean {
            // A null image is never large enough.
            if (imageInfo == null) return false

            imageInfo.loadMetadata()
            val orientation = imageInfo.orientation
            // For orientation 90 or 270 the stored sides are swapped. A stored 4000x3000 image is
            // therefore checked as 3000 wide and 4000 tall.
            val isRotated = orientation == 90 || orientation == 270

            imageInfo.loadMetadata()
            val imageWidth = if (isRotated) imageInfo.height else imageInfo.width
            imageInfo.loadMetadata()
            val imageHeight = if (isRotated) imageInfo.width else imageInfo.height

            return isAboveMinimumSize(imageWidth, imageHeight, pictureSize)
        }

        @JvmStatic
        fun clipRectToSnap(rect: Rect, top: Float, bottom: Float) {
            val rectMiddle = rect.centerY()
            val middle = DensityUtils.toPx((top + bottom) / 2)
            // Rect.contains excludes the right and bottom edges, and x = rect.left counts only
            // when the rect has width. So an empty rect, or one not crossing either converted band
            // line, is left unchanged.
            if (rect.contains(rect.left, DensityUtils.toPx(top)) || rect.contains(
                    rect.left,
                    DensityUtils.toPx(bottom)
                )
            ) {
                // If the band's middle lies above the rect's centre, the top is moved down to the
                // bottom line. Otherwise the bottom is moved up to the top line. middle is
                // converted with toPx before it is compared with centerY.
                if (middle < rectMiddle) {
                    rect.top = DensityUtils.toPx(bottom)
                } else {
                    rect.bottom = DensityUtils.toPx(top)
                }
            }
        }

        @JvmStatic
        fun handleTouchEvent(view: ViewGroup, event: MotionEvent) {
            // When no controller is found, the event is dropped without error.
            val controller: X_2? = AppLogger.findController(view)
            controller?.o(view, event)
        }

        @JvmStatic
        fun handleInterceptTouch(view: ViewGroup, event: MotionEvent) {
            val controller: X_2? = AppLogger.findController(view)
            controller?.d(view, event)
        }

        /**
         * Needs a non-empty array, since index 0 is read unconditionally. hasVideos[0] is cleared
         * first and set true only when the result is pinned exactly to a snap point. Below the
         * first point, a force within snapDistance snaps to it; otherwise force + snapDistance is
         * returned.
         */
        @JvmStatic
        fun findSnapPosition(
            force: Float,
            sortedSnapPoints: FloatArray,
            snapDistance: Float,
            hasImages: Boolean,
            hasVideos: BooleanArray?
        ): Float {
            hasVideos?.set(0, false)
            val size = sortedSnapPoints.size
            val firstPos = sortedSnapPoints[0]
            if (firstPos > force) {
                if (force >= firstPos - snapDistance) {
                    hasVideos?.set(0, true)
                    return firstPos
                }
                return force + snapDistance
            }
            var shiftedForce = force
            for (i in 0 until size - 1) {
                val posEnd = sortedSnapPoints[i]
                val posStart = sortedSnapPoints[i + 1]
                val start = posEnd + snapDistance
                var end = posStart - snapDistance
                val rangeEnd: Float
                // With images, each gap's range widens by 2*snapDistance and the force is shifted
                // back by i*2*snapDistance. Without images, take points [0,100] with distance 10:
                // 5 snaps to 0, 95 snaps to 100, and 50 is mapped from [10,90] onto [0,100].
                if (hasImages) {
                    val doubledDistance = snapDistance * 2.0f
                    end += doubledDistance
                    rangeEnd = doubledDistance + posStart
                    shiftedForce = force - i * snapDistance * 2.0f
                } else {
                    rangeEnd = posStart
                }
                if (posEnd <= shiftedForce && shiftedForce <= rangeEnd) {
                    return if (start <= shiftedForce && shiftedForce <= end) {
                        MathUtils.mapRange(shiftedForce, start, end, posEnd, posStart)
                    } else {
                        if (shiftedForce <= start) {
                            hasVideos?.set(0, true)
                            return posEnd
                        } else {
                            hasVideos?.set(0, true)
                            return posStart
                        }
                    }
                }
            }
            // shiftedForce keeps its value from the last loop pass, or equals force when there is
            // one point. For [0,100] with distance 10, 150 gives 120 and 120 snaps to 100.
            val normalizedForce = shiftedForce - snapDistance * 3.0f
            val lastPos = sortedSnapPoints.last()
            if (normalizedForce <= lastPos) {
                hasVideos?.set(0, true)
                return sortedSnapPoints.last()
            }
            return normalizedForce
        }

        /**
         * Returns force - snapDistance below the first point, the opposite shift to
         * findSnapPosition's below-range branch. Inside a gap, a value within 1e-5 of an end
         * returns that end plus the image offsets; otherwise it is mapped onto the target range.
         * For [0,100] with distance 10 and no images, 50 maps from [0,100] onto [10,90].
         */
        @JvmStatic
        fun computeSnapOffset(
            force: Float,
            sortedSnapPoints: FloatArray,
            snapDistance: Float,
            hasImages: Boolean
        ): Float {
            val firstPos = sortedSnapPoints.first()
            val s = sortedSnapPoints.size
            if (firstPos > force) return force - snapDistance
            for (i in 0 until s - 1) {
                val posEnd = sortedSnapPoints[i]
                val posStart = sortedSnapPoints[i + 1]
                var snappingThreshold = snapDistance
                var deltaImage = 0f
                var snapTargetMin = snappingThreshold + posEnd
                var snapTargetMax = posStart - snapDistance
                if (hasImages) {
                    deltaImage = (i.toFloat() * snapDistance) * 2
                    snapTargetMin += deltaImage
                    snappingThreshold = snapDistance * 2.0f
                    snapTargetMax += snappingThreshold + deltaImage
                }
                if (force >= posEnd && force <= posStart) {
                    if (force <= posEnd + 1e-05f) {
                        return posEnd + deltaImage
                    } else if (force >= posStart - 1e-05f) {
                        val deltaPegged = if (hasImages) snapDistance * 2.0f else 0f
                        return posStart + deltaImage + deltaPegged
                    } else {
                        return MathUtils.mapRange(force, posEnd, posStart, snapTargetMin, snapTargetMax)
                    }
                }
            }
            // Past the last point, the image case adds (s-1)*2*snapDistance + snapDistance to the
            // force, while the plain case returns the force unchanged.
            if (hasImages) {
                return (s - 1) * snapDistance * 2.0f + force + snapDistance
            } else {
                return force
            }
        }

        /**
         * A null context gives an empty string. Codes 7 and 9 share one resource, and unknown
         * codes are logged under BiometricUtils before falling back to a separate resource.
         */
        @JvmStatic
        fun biometricErrorString(context: Context?, errorCode: Int): String = if (context == null) "" else when (errorCode) {
            1 -> context.getString(2131886335)
            7, 9 -> context.getString(2131886337)
            10 -> context.getString(2131886339)
            11 -> context.getString(2131886338)
            12 -> context.getString(2131886336)
            else -> {
                Log.e("BiometricUtils", "Unknown error code: $errorCode")
                context.getString(2131886246)
            }
        }
    }

    /**
     * j always returns a new empty list and n discards its arguments, so nothing is kept between
     * calls.
     */
    override fun j(url: t_2): List<Any> = emptyList()

    override fun n(url: t_2, list: List<Any>?) {
    }
}
