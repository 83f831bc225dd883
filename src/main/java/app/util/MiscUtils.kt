/*
 * Holds stateless helpers, mostly static, that callers use on their own, plus a few instance
 * members that implement Oa.e_2 and Mb.e_2. The only shared mutable state is cameraUpdateFactory,
 * which must be assigned before either camera helper runs. The three observer helpers must be
 * given the same AtomicInteger and ch.b_2 for one stream: emitNextOnce raises the counter to 1
 * while it emits, and a terminal helper that increments it meanwhile leaves the final event to the
 * emitter. rememberCollectedState and createStateHolder work together to build a state object that
 * a flow collected inside the composer keeps updated.
 */
package app.util

import Fi.L_2
import Fi.l0_2
import Fi.m0_2
import Ti.s0_2
import app.frame.BorderSettings
import android.app.Activity
import android.database.Cursor
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import config.asset.FrameAsset
import framehelper.FrameHelperV1
import io.sentry.N0_2
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import painter.FramePainter
import q0.F0_2
import q0.I0_2
import q0.J0
import q0.P0_2
import q0.S_2
import q0.a0_2
import q0.e0_2
import storage.InvalidChildNameException
import app.purchase.info.LogFormatter

/** Utility class with miscellaneous helper functions. */
class MiscUtils : Oa.e_2, Mb.e_2<Any> {
  /**
   * Looks up Ac.i_2 in the container through d and wraps the result in Fc.d_2.
   */
  override fun i(container: Mb.w_2): Any {
    return Fc.d_2(container.d(Ac.i_2::class.java))
  }

  /**
   * Logs the failure at error level and swallows it, so the caller carries on as if the check
   * returned nothing.
   */
  override fun j(e: Exception) {
    Log.e("OptionalModuleUtils", "Failed to check feature availability", e)
  }

  fun currentDate(): Date {
    return Date()
  }

  /**
   * Declared to return an Activity, yet every call ends in a NullPointerException.
   */
  fun getCurrentActivity(): Activity {
    // No activity is available here.
    throw NullPointerException()
  }

  companion object {
    /** Delegate used to build camera updates; must be set before use. */
    @JvmField
    var cameraUpdateFactory: Ja.a_2? = null

    /**
     * Validates cameraPosition and then the factory with ga.p_2.h, then wraps the factory's d1
     * result in D4.d_2; a RemoteException reaches callers only wrapped in Ka.y_2.
     */
    @JvmStatic
    fun cameraUpdateForPosition(cameraPosition: CameraPosition?): D4.d_2 {
      ga.p_2.h(cameraPosition, "cameraPosition must not be null")
      return try {
        // Reading the field once into a local means the check and the call below use the same
        // reference.
        val factory = cameraUpdateFactory
        ga.p_2.h(factory, "CameraUpdateFactory is not initialized")
        D4.d_2(factory!!.d1(cameraPosition))
      } catch (e: RemoteException) {
        throw Ka.y_2(e)
      }
    }

    /**
     * Same flow as cameraUpdateForPosition, but the factory call is K0 with the bounds.
     */
    @JvmStatic
    fun cameraUpdateForBounds(bounds: LatLngBounds?): D4.d_2 {
      ga.p_2.h(bounds, "bounds must not be null")
      return try {
        val factory = cameraUpdateFactory
        ga.p_2.h(factory, "CameraUpdateFactory is not initialized")
        D4.d_2(factory!!.K0(bounds))
      } catch (e: RemoteException) {
        throw Ka.y_2(e)
      }
    }

    /**
     * Fast path: an already finished future is read synchronously through J6.c_2.r without
     * suspending. Otherwise suspends on a Ti.j continuation over the intercepted caller; the
     * Oa.u_2 listener registered on the future, run through Fb.g_2.INSTANCE, resumes it, and the
     * value p returns becomes the suspend result.
     */
    @JvmStatic
    suspend fun <T> awaitListenableFuture(future: Fb.q_2<T>): T {
      try {
        if (future.isDone) {
          return J6.c_2.r(future)
        }
      } catch (e: ExecutionException) {
        // Rethrows the cause instead of the wrapper, so callers catch the future's own failure.
        throw e.cause!!
      }
      return suspendCoroutineUninterceptedOrReturn { uCont ->
        val continuation = Ti.j<T>(1, uCont.intercepted())
        continuation.q()
        future.a(Oa.u_2(future, continuation), Fb.g_2.INSTANCE)
        continuation.u(Di.z_2(1, future))
        continuation.p()
      }
    }

    /**
     * Needs a no-argument constructor reachable from here. Each of the three reflective failures
     * becomes a RuntimeException naming the class, while exceptions thrown inside the constructor
     * itself are not caught here.
     */
    @JvmStatic
    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
      return try {
        modelClass.getDeclaredConstructor().newInstance()
      } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
      } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
      } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
      }
    }

    /**
     * Returns true if Sentry should be initialized with [options].
     *
     * @param initPriorityOwner The [SentryOptions] holding the init priority.
     * @param options The provided [SentryOptions].
     */
    @JvmStatic
    fun shouldInitSentry(initPriorityOwner: SentryOptions?, options: SentryOptions, fromAppLoad: Boolean): Boolean {
      // outside Android, replace the no-op version detector
      val isAndroid = io.sentry.util.j.a
      // The replacement detector is installed before the mixed-version check, so off Android that
      // check runs against C1.J_2 and not the no-op N0_2.
      if (!isAndroid && options.versionDetector is N0_2) {
        options.versionDetector = C1.J_2(6, options)
      }
      // abort when mixed SDK versions are detected
      if (options.versionDetector.a()) {
        options.logger.d(SentryLevel.ERROR, "Not initializing Sentry because mixed SDK versions have been detected.")
        // Only the troubleshooting page named in the message depends on the platform.
        val docsUrl = if (isAndroid) "https://docs.sentry.io/platforms/android/troubleshooting/mixed-versions" else "https://docs.sentry.io/platforms/java/troubleshooting/mixed-versions"
        throw IllegalStateException("Sentry SDK has detected a mix of versions. This is not supported and likely leads to crashes. Please always use the same version of all SDK modules (dependencies). See $docsUrl for more details.")
      }

      // Calls not coming from app load always initialize; the priority comparison applies only
      // when fromAppLoad is true.
      if (!fromAppLoad) {
        return true
      }

      // Example: an existing owner whose initPriority ordinal is 2, set against new options at
      // ordinal 1, gives 2 <= 1, which is false, so init is skipped; equal ordinals re-initialize.
      // A null owner or isForceInit returns true.
      if (initPriorityOwner != null && !options.isForceInit) {
        // initialize only if the existing init priority is not higher than the new one
        return initPriorityOwner.initPriority.ordinal <= options.initPriority.ordinal
      } else return true
    }

    /** Normalizes a file URI so that it starts with `file:///`. */
    @JvmStatic
    fun normalizeFileUri(url: String?): String? {
      // Null in gives null out.
      if (url == null) {
        return null
      }

      return if (!url.startsWith("file:///")) {
        val pattern = Pattern.compile("^file:/*")
        val matcher = pattern.matcher(url)
        matcher.replaceAll("file:///")
      } else {
        url
      }
    }

    /**
     * Two multiplications around a 15-bit left rotation, both wrapping on Int overflow; an input
     * of 0 yields 0.
     */
    @JvmStatic
    fun hashMix(x: Int): Int {
      // spreads the bits of the hash code
      val h = x * -0x3361d2af
      var xi = Integer.rotateLeft(h, 15)
      xi *= 0x1b873593
      return xi
    }

    /**
     * Null hashes as 0, and hashMix(0) is 0, so null collides with any object whose hashCode is 0.
     */
    @JvmStatic
    fun hashOf(obj: Any?): Int {
      return hashMix(obj?.hashCode() ?: 0)
    }

    @JvmStatic
    fun stackTraceToString(throwable: Throwable): String {
      val sw = StringWriter()
      val pw = PrintWriter(sw)
      throwable.printStackTrace(pw)
      // Pushes anything the PrintWriter still holds into sw before it is read.
      pw.flush()
      return sw.toString()
    }

    // completes or fails the observer if no emission is in progress
    @JvmStatic
    fun completeWhenLast(collector: Kg.m_2<*>, counter: AtomicInteger, errorCollector: ch.b_2) {
      // Example: counter 0 returns 0 and becomes 1, so the terminal event goes out here. Counter
      // 1, set by an emitter, returns 1 and becomes 2; the emitter then decrements to 1 and
      // delivers the terminal event itself. A collected error takes precedence over completion.
      val last = counter.getAndIncrement()
      if (last == 0) {
        val error2 = errorCollector.b()
        if (error2 != null) {
          collector.onError(error2)
        } else {
          collector.d()
        }
      }
    }

    @JvmStatic
    fun handleErrorOnce(observer: Kg.m_2<*>, error: Throwable?, counter: AtomicInteger, errorCollector: ch.b_2) {
      // Only an error that errorCollector.a accepts takes part in the counter handshake; a
      // rejected one goes to fh.a_2.b and never reaches the observer.
      if (errorCollector.a(error)) {
        val last = counter.getAndIncrement()
        if (last == 0) {
          observer.onError(errorCollector.b())
        }
      } else {
        fh.a_2.b(error)
      }
    }

    @JvmStatic
    fun <T> emitNextOnce(observer: Kg.m_2<T>, value: T, counter: AtomicInteger, errorCollector: ch.b_2) {
      // The cheap get check comes first, and the CAS claims the emitter role. A value that arrives
      // while another emission runs, or after a terminal event, is dropped, not queued.
      if (counter.get() == 0 && counter.compareAndSet(0, 1)) {
        observer.e(value)
        // Back at 0 means nothing happened during e; any other value means a terminal helper
        // incremented the counter meanwhile and left delivery to this thread.
        val last = counter.decrementAndGet()
        if (last != 0) {
          // a terminal event arrived while emitting
          val error2 = errorCollector.b()
          if (error2 != null) {
            observer.onError(error2)
          } else {
            observer.d()
          }
        }
      }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readBoxMetadata(mappedByteBuffer: MappedByteBuffer): N1.b_2 {
      // The duplicate shares content, but position and byte order changes stay off the caller's
      // buffer.
      val byteBuffer = mappedByteBuffer.duplicate()
      byteBuffer.order(ByteOrder.BIG_ENDIAN)
      // Header layout: 4 skipped bytes, an unsigned 16-bit entry count, then 6 more skipped bytes;
      // each entry is 16 bytes made of a tag, 4 skipped bytes, an unsigned 32-bit offset and 4
      // more skipped bytes.
      byteBuffer.position(byteBuffer.position() + 4)
      val count = byteBuffer.short.toInt() and 0xFFFF
      // A count above 100 is rejected before any entries are scanned.
      if (count > 100) {
        throw IOException("Cannot read metadata.")
      }
      byteBuffer.position(byteBuffer.position() + 6)
      // -1 means the wanted tag has not been found.
      var moovOffsetLimit: Long = -1
      for (i in 0 until count) {
        val type = byteBuffer.int
        byteBuffer.position(byteBuffer.position() + 4)
        val offset = byteBuffer.int.toLong() and 0xFFFFFFFFL
        byteBuffer.position(byteBuffer.position() + 4)
        if (1835365473 == type) {
          moovOffsetLimit = offset
          break
        }
      }
      if (moovOffsetLimit != -1L) {
        // Moves the position to the absolute offset found above. Example: a match on the first
        // entry leaves the position at 12 + 16 = 28, and with offset 64 numberOfBytes is 36,
        // landing on 64.
        var numberOfBytes = (moovOffsetLimit - byteBuffer.position()).toInt()
        byteBuffer.position(byteBuffer.position() + numberOfBytes)
        byteBuffer.position(byteBuffer.position() + 12)
        val tableSize = byteBuffer.int.toLong() and 0xFFFFFFFFL
        var n = 0
        // Table entries are 12 bytes each: a tag, an offset relative to moovOffsetLimit, and an
        // ignored value. The first entry carrying either accepted tag wins.
        while (n < tableSize) {
          val type = byteBuffer.int
          val offset = byteBuffer.int.toLong() and 0xFFFFFFFFL
          byteBuffer.int // 4-byte value, skip
          if (1164798569 == type || 1701669481 == type) {
            byteBuffer.position((moovOffsetLimit + offset).toInt())
            val metadataBox = N1.b_2()
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
            // The reads from here on are little-endian and absolute, so the position does not
            // move. Example: position 200 holding 12 gives a = 212; if 212 holds 8, c = 204 and d
            // is the short at 204.
            val u32RTimeBytes = byteBuffer.getInt(byteBuffer.position())
            val rTimeBytesOffset = byteBuffer.position() + u32RTimeBytes
            metadataBox.b = byteBuffer
            metadataBox.a = rTimeBytesOffset
            metadataBox.c = rTimeBytesOffset - byteBuffer.getInt(rTimeBytesOffset)
            metadataBox.d = metadataBox.b.getShort(metadataBox.c)
            return metadataBox
          }
          n++
        }
      }
      // Reached with a zero count, with the tag absent, or with no accepted table entry.
      throw IOException("Cannot read metadata.")
    }

    @JvmStatic
    fun setViewTag(view: View, tag: r4.e_2?) {
      // Stores the tag under a resource key, leaving the view's plain tag untouched; null clears
      // it.
      view.setTag(R.id.menu_item_layout, tag)
    }

    @JvmStatic
    fun collectionToString(elementData: Array<Any?>, offset: Int, size: Int, thisCollection: lh.g_2?): String {
      val sb = StringBuilder(2 + size * 3)
      sb.append("[")
      for (i in 0 until size) {
        if (i > 0) {
          sb.append(", ")
        }
        val element = elementData[offset + i]
        if (element === thisCollection) {
          sb.append("(this Collection)")
        } else {
          sb.append(element)
        }
      }
      return sb.append("]").toString()
    }

    @JvmStatic
    fun provideLocalComposable(localComposable: Y1.a_2, onClick: x0.a_2, composer: q0.k_2, changed: Int) {
      val it = composer.d(-1977781714)
      // Skip test: y(localComposable) gives 4 or 2, which is ORed with changed and masked with
      // 0x13. Example: changed 16 with y false gives 18, so the body is skipped when e() is true.
      if ((((if (it.y(localComposable)) 4 else 2) or changed) and 0x13) == 18 && it.e()) {
        it.u()
      } else {
        it.f0()
        if ((changed and 1) != 0 && !it.S()) {
          it.u()
        }
        it.M()
        q0.v_2.a(arrayOf<q0.k0_2<*>>(R1.i_2.e_4.a(localComposable)), onClick, it, 48)
      }
      // When N returns a scope, its d gets an R1.s_2 carrying the same three arguments.
      it.N()?.let {
        it.d = R1.s_2(localComposable, onClick, changed)
      }
    }

    @JvmStatic
    fun logTabEvent(leagueId: Int, event: String) {
      // the message is built but not logged anywhere
      val msg = "TabsScreen [$leagueId] emits event: $event"
    }

    @JvmStatic
    fun addSuppressedSafe(assertionError: Throwable, exception: Throwable) {
      // The identity check keeps a throwable from being attached to itself.
      if (assertionError !== exception) {
        th.b_2.a.a(assertionError, exception)
      }
    }

    @JvmStatic
    fun getAttributeValueByName(xmlParser: XmlPullParser, attributeName: String): String? {
      // Compares the names from getAttributeName exactly, so the first match wins. Off a start
      // tag, attributeCount is -1 and the result is null.
      for (i in 0 until xmlParser.attributeCount) {
        if (xmlParser.getAttributeName(i) == attributeName) {
          return xmlParser.getAttributeValue(i)
        }
      }
      return null
    }

    /** Packs two [Float] values into a [Long]. */
    @JvmStatic
    fun packFloatPair(first: Float, second: Float): Long {
      val firstBits: Long = first.toRawBits().toLong()
      val secondBits: Long = second.toRawBits().toLong()
      // The mask is needed because toLong sign-extends: -1f becomes 0xFFFFFFFFBF800000, which
      // would overwrite the high half, while the mask keeps 0xBF800000. The first value's sign
      // bits are shifted out by shl 32.
      return firstBits shl 32 or (secondBits and 0xffffffffL)
    }

    /**
     * Returns the index of the column [name] in the cursor, also trying the backtick-quoted name
     * and, on API 25 and below, column names ending in `.name`; -1 if none matches.
     */
    @JvmStatic
    fun getColumnIndex(c: Cursor, name: String): Int {
      val result = c.getColumnIndex(name)
      if (result >= 0) {
        // 1. first try with the column name
        return result
      }
      val quotedName = "`$name`"
      val altResult = c.getColumnIndex(quotedName)
      if (altResult >= 0) {
        return altResult
      }
      // Returns the column's position in columnNames. Example: for name "id", the column "user.id"
      // is at least 4 long and ends with ".id", so it matches.
      if (Build.VERSION.SDK_INT <= 25 && name.isNotEmpty()) {
        val suffix = ".".plus(name)
        val quotedSuffix = LogFormatter.f('`', ".", name)
        var index = 0
        for (columnName in c.columnNames) {
          if (columnName.length >= name.length + 2 && (columnName.endsWith(suffix) || columnName[0] == '`' && columnName.endsWith(quotedSuffix))) {
            return index
          }
          index++
        }
      }
      return -1
    }

    @JvmStatic
    fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
      val index = getColumnIndex(c, name)
      if (index >= 0) {
        return index
      }

      // cannot find. Lets prepare an exception message
      val availableColumns: String = try {
        c.columnNames.joinToString()
      } catch (e: Exception) {
        Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
        "unknown"
      }
      throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
    }

    @JvmStatic
    fun nullOutRange(from: Int, until: Int, array: Array<Any?>) {
      // from is inclusive and until exclusive, so from >= until clears nothing.
      for (i in from until until) {
        array[i] = null
      }
    }

    @JvmStatic
    @Throws(XmlPullParserException::class)
    fun isStartTagNamed(xmlParser: XmlPullParser, tagName: String): Boolean {
      // The name comparison is exact and case-sensitive; isEndTagNamed below does the same for end
      // tags.
      return xmlParser.eventType == XmlPullParser.START_TAG && xmlParser.name == tagName
    }

    @JvmStatic
    @Throws(XmlPullParserException::class)
    fun isEndTagNamed(xmlParser: XmlPullParser, tagName: String): Boolean {
      return xmlParser.eventType == XmlPullParser.END_TAG && xmlParser.name == tagName
    }

    /**
     * Throws an [InvalidChildNameException] if [name] is empty, is "." or "..", or contains a
     * path separator.
     */
    @Throws(InvalidChildNameException::class)
    @JvmStatic
    fun checkChildName(name: String) {
      // "", "." and ".." fail before the loop starts. The loop stops at the first slash or
      // backslash, so "a/b" fails at index 1 while "..." passes.
      var valid = name.isNotEmpty() && name != "." && name != ".."
      for (i in name.indices) {
        if (!valid) {
          break
        }
        val c = name[i]
        // Note: this allows UTF-16 surrogate pairs.
        valid = c != '/' && c != '\\'
      }
      if (!valid) {
        throw InvalidChildNameException("child name must be a single path segment")
      }
    }

    @JvmStatic
    fun <T> rememberStateValue(state: Wi.S_2<T>, composer: q0.k_2): a0_2<T> {
      return rememberCollectedState(
        flow = state, initial = state.value, context = ph.h_2.a, composer = composer, changed = 0
      )
    }

    @JvmStatic
    fun <T> rememberCollectedState(flow: Wi.f_2<T>, initial: T, context: ph.g_2, composer: q0.k_2, changed: Int): a0_2<T> {
      var collectContext = context
      // Bit 2 of changed forces ph.h_2.a whatever context was passed.
      if ((changed and 2) != 0) {
        collectContext = ph.h_2.a
      }
      // The non-short-circuit or makes both r calls run, so each input is recorded even when the
      // first reports a change.
      val inputsChanged = composer.r(collectContext) or composer.r(flow)
      var scope = composer.q()
      val empty = q0.k_2.a_2.a
      if (inputsChanged || scope === empty) {
        scope = J0(collectContext, flow, null)
        composer.l(scope)
      }
      val collectBlock = scope as Function2<*, *, *>

      // the state is created once and updated by the collecting effect
      var stateHolder = composer.q()
      // The holder is created only when its slot is empty, so initial applies once and later calls
      // never reset it.
      if (stateHolder === empty) {
        stateHolder = createStateHolder<Any?>(initial, P0_2.a)
        composer.l(stateHolder)
      }
      @Suppress("UNCHECKED_CAST")
      val state = stateHolder as a0_2<T>

      val blockChanged = composer.r(collectBlock)
      var stateScope = composer.q()
      if (blockChanged || stateScope === empty) {
        stateScope = I0_2(collectBlock, state, null)
        composer.l(stateScope)
      }
      val produceBlock = stateScope as Function2<*, *, *>

      q0.I_2.a
      val applyContext = composer.j()
      // or again evaluates both y calls.
      val keysChanged = composer.y(flow) or composer.y(collectContext)
      val effect = composer.q()
      if (keysChanged || effect === empty) {
        composer.l(S_2(applyContext, produceBlock))
      }
      return state
    }

    @JvmStatic
    fun createChannelState(): Ti.q_2<Any?> {
      val state = Ti.q_2<Any?>(true)
      state.U(null)
      return state
    }

    @JvmStatic
    fun drawFrame(frameConfig: FrameAsset, canvas: Canvas, element: Rect, border: BorderSettings, radius: Float) {
      val paint = Paint()
      paint.isAntiAlias = false
      paint.isFilterBitmap = true
      canvas.save()
      try {
        canvas.translate(-border.left.toFloat(), -border.top.toFloat())
        val frameDecorator = frameConfig.decorator
        if (frameDecorator != null) {
          val viewHelper = FrameHelperV1()
          viewHelper.decorator = frameDecorator
          viewHelper.draw(canvas, element, border, radius, paint)
        } else {
          val viewHelper = FramePainter()
          viewHelper.frame = frameConfig
          viewHelper.draw(canvas, element, border, paint)
        }
      } finally {
        canvas.restore()
      }
    }

    @JvmStatic
    fun wrapWithOrigin(
      b: m0_2, origin: Fi.B_2?
    ): m0_2 {
      // Peels off l0_2 layers through W first. A non-null origin different from b wraps an I_2 in
      // L_2 or a v_2 in x_2, and any other kind throws Pl.i_2; with no origin, or the same one, b
      // comes back unchanged.
      return if (b is l0_2) {
        wrapWithOrigin(b.W(), origin)
      } else if (origin != null && origin != b) {
        when (b) {
          is Fi.I_2 -> L_2(
            b, origin
          )
          is Fi.v_2 -> Fi.x_2(
            b, origin
          )
          else -> throw Pl.i_2()
        }
      } else b
    }

    @JvmStatic
    fun wrapWithOriginOf(b: m0_2, origin: Fi.B_2): m0_2 {
      // When origin is not an l0_2, unwrapOrigin gives null and only the l0_2 unwrapping takes
      // place.
      return wrapWithOrigin(b, unwrapOrigin(origin))
    }

    @JvmStatic
    fun unwrapOrigin(b: Fi.B_2): Fi.B_2? {
      return if (b is l0_2) b.k() else null
    }

    @JvmStatic
    fun isPlaceholder(b: Fi.B_2): Boolean {
      // True for an Hi.i_2 itself, or for a v_2 whose T0 is one.
      return when (val e: m0_2 = b.P0()) {
        is Hi.i_2 -> true
        is Fi.v_2 -> e.T0() is Hi.i_2
        else -> {
          false
        }
      }
    }

    @JvmStatic
    fun isContentUri(u: Uri): Boolean {
      // A null scheme gives false, and the comparison is case-sensitive.
      return "content" == u.scheme
    }

    @JvmStatic
    fun ensureProfilingTracesDir(options: SentryOptions): String {
      options.profilingTracesDirPath?.let { return it }
      val tmpDir = File(System.getProperty("java.io.tmpdir"), "sentry_profiling_traces")
      // mkdirs returns false for an existing directory too, so only a false result with no
      // directory present counts as failure.
      if (!tmpDir.mkdirs() && !tmpDir.exists()) {
        throw IllegalArgumentException("Creating a fallback directory for profiling failed in ${tmpDir.absolutePath}")
      }
      // Writes the path back into options, so later calls return at the first line.
      return tmpDir.absolutePath.also { options.profilingTracesDirPath = it }
    }

    @JvmStatic
    fun <T> createStateHolder(initial: T, policy: F0_2<T>): e0_2<T> {
      q0.a_2.b
      return e0_2(initial, policy)
    }

    @JvmStatic
    fun <T> Zi.r_2<T>.executeSuspending(receiver: Zi.r_2<T>, block: Function2<Zi.r_2<T>, Continuation<T>, Any?>): Any? {
      // block runs with receiver and this as its continuation, and any throwable is turned into a
      // Ti.s_2 value instead of escaping.
      val result: Any? = try {
        (block as Function2<Zi.r_2<T>, Continuation<T>, Any?>).invoke(receiver, this)
      } catch (t: Throwable) {
        Ti.s_2(t, false)
      }

      var returnValue: Any? = COROUTINE_SUSPENDED
      // A suspended block, or a Z result equal to s0_2.b, returns COROUTINE_SUSPENDED. A Ti.s_2
      // state rethrows its stored throwable, and any other state is unwrapped by s0_2.a.
      if (result !== COROUTINE_SUSPENDED) {
        val state = Z(result)
        if (state !== s0_2.b) {
          if (state is Ti.s_2) {
            throw state.a
          } else {
            returnValue = s0_2.a(state)
          }
        }
      }
      return returnValue
    }
  }
}
