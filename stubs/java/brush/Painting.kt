// Stand-in for the editor SDK's painting model (SDK core, served by no registry; no file holds it under
// another name): the strokes the brush tool records. A PaintEvent is a stroke's brush (colour, size,
// hardness); a PaintChunk is one stroke, its brush and its points (x and y after each other, relative
// to the image: 0..1); Painting holds the chunk list and the stroke being drawn and tells its listeners
// (the brush layer) of added, removed and changed chunks. The chunk list itself is kept by the
// painting's owner (BrushSettings, as a history value), so the brush tool's cancel puts it back.
package brush

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class PaintEvent(@JvmField val color: Int, @JvmField val size: Double, @JvmField val hardness: Double)

class PaintChunk(@JvmField val paintEvent: PaintEvent) : android.os.Parcelable {
  /** The stroke's points, relative to the image. */
  val pointData = PointData()

  /** Set once the next stroke has begun; the stroke takes no more points. */
  var isFinished = false

  // Parcelled with the brush settings' strokes: the brush, the points, and whether the stroke is finished.
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeInt(paintEvent.color)
    dest.writeDouble(paintEvent.size)
    dest.writeDouble(paintEvent.hardness)
    dest.writeFloatArray(FloatArray(pointData.length) { pointData[it] })
    dest.writeBoolean(isFinished)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<PaintChunk> {
      override fun createFromParcel(source: android.os.Parcel) = PaintChunk(PaintEvent(source.readInt(), source.readDouble(), source.readDouble())).apply {
        source.createFloatArray()!!.let { points -> for (i in points.indices step 2) pointData.add(points[i], points[i + 1]) }
        isFinished = source.readBoolean()
      }
      override fun newArray(size: Int) = arrayOfNulls<PaintChunk>(size)
    }
  }
}

/** Points as x and y after each other; [length] counts the values (two per point). */
class PointData {
  private var data = FloatArray(64)
  var length = 0
    private set

  fun add(x: Float, y: Float) {
    if (length + 2 > data.size) data = data.copyOf(data.size * 2)
    data[length++] = x
    data[length++] = y
  }

  operator fun get(index: Int): Float {
    if (index >= length) throw IndexOutOfBoundsException("$index of $length")
    return data[index]
  }
}

/**
 * The painting's chunks, read from and written to its owner's list ([read] / [write]); writes replace
 * the list, so a list kept before stays as it was. [lock] guards reading against a concurrent draw.
 */
class PaintChunkList(private val read: () -> List<PaintChunk>, private val write: (List<PaintChunk>) -> Unit) {
  val lock = ReentrantLock()

  fun lockChunks() = lock.lock()

  fun unlockChunks() = lock.unlock()

  fun size(): Int = read().size

  operator fun get(index: Int): PaintChunk = read()[index]

  fun add(chunk: PaintChunk) = lock.withLock { write(read() + chunk) }

  fun remove(chunk: PaintChunk) = lock.withLock { write(read() - chunk) }
}

class Painting(read: () -> List<PaintChunk>, write: (List<PaintChunk>) -> Unit) {
  val paintChunks = PaintChunkList(read, write)
  val listeners = Listeners()

  /** The stroke points are added to. */
  var currentChunk: PaintChunk? = null

  private var changed = false

  /** Begins a stroke with the event's brush: the current stroke is finished, the new one joins the list. */
  fun addEvent(event: PaintEvent) {
    currentChunk?.isFinished = true
    val chunk = PaintChunk(event)
    paintChunks.add(chunk)
    currentChunk = chunk
    changed = true
    listeners.forEach { it.onChunkAdded(this, chunk) }
  }

  /** Adds a point (relative to the image) to the current stroke. */
  fun addPoint(x: Float, y: Float) {
    val chunk = currentChunk?.takeUnless { it.isFinished } ?: return
    chunk.pointData.add(x, y)
    changed = true
    listeners.forEach { it.onPaintChunksChanged(this) }
  }

  /** Whether strokes or points were added since the last call. */
  fun isChanged(): Boolean {
    val wasChanged = changed
    changed = false
    return wasChanged
  }

  interface PaintingListener {
    fun onChunkAdded(painting: Painting, newChunk: PaintChunk)

    fun onChunkRemoved(painting: Painting, removedChunk: PaintChunk)

    fun onPaintChunksChanged(painting: Painting)

    fun onPaintFinished(painting: Painting) {}
  }

  /** The listeners, each once; [lock] guards [items]. */
  class Listeners {
    val lock = ReentrantLock()
    val items = ArrayList<PaintingListener>()

    fun add(listener: PaintingListener) = lock.withLock {
      if (listener !in items) items.add(listener)
    }

    fun forEach(action: (PaintingListener) -> Unit) {
      lock.withLock { ArrayList(items) }.forEach(action)
    }
  }
}
