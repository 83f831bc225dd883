package ly.img.android.pesdk.utils

import android.graphics.Bitmap
import java.lang.ref.SoftReference
import java.util.TreeMap

/**
 * Helper class for bitmap bucket caching. It stores bitmaps with a key into the cache.
 * The cache controller is a timestapsed treeMap.
 * When more then 1000 bitmaps are present the reclaimed and then the oldest ones are removed.
 */
class SoftBitmapCache<KeyType : Number, ValueType> {
  /**
   * Pairs a soft value with its last access time; -1 marks a value already found reclaimed.
   */
  class TimestampedSoftValue<ValueType>(value: ValueType) {
    // Soft reference to the value
    val reference: SoftReference<ValueType> = SoftReference(value)

    // Saves the last timestamp where the object was touched in access time
    var lastAccessTime = System.currentTimeMillis()
  }

  /**
   * SoftEntry map. Key is unknown Number.
   * Access by the [TimestampedSoftValue.reference] set by [put] and get ba [get]
   */
  val entries: TreeMap<KeyType, TimestampedSoftValue<ValueType>> = TreeMap()

  @Suppress("UNCHECKED_CAST")
  fun get(key: Number): ReadOnlyEntry<KeyType, ValueType>? {
    // floorEntry returns the greatest key at or below the given one, so a lookup can return a
    // lower key's bitmap.
    val entry = entries.floorEntry(key as KeyType)

    val value: ValueType? = entry?.value?.let { timeValue ->
      val value: ValueType? = timeValue.reference.get()
      // A reclaimed value is marked -1 so the trim in put drops it before any live entry.
      timeValue.lastAccessTime = if (value != null) System.currentTimeMillis() else -1

      value
    }

    return if (entry != null && value != null) {
      ReadOnlyEntry(entry.key, value)
    } else null
  }


  @Suppress("UNCHECKED_CAST")
  fun put(key: Long?, value: Bitmap) {
    val t = TimestampedSoftValue(value as ValueType)
    val put = entries.put(key as KeyType, t)
    if (put != null) {
      put.lastAccessTime = if (put.reference.get() != null) System.currentTimeMillis() else -1
    }

    // The limit is 1000 entries; with 1003 entries, 3 must be removed.
    if (entries.size > 1000) {
      // Oh shit, there are too many bitmaps in the cache
      // Lets rebuild the cache.

      var numToRemove = entries.size - 1000

      val nullEntries = ArrayList<KeyType>()
      val sortedEntries = TreeMap<Long, KeyType>()

      // Split reclaimed bitmaps from live ones sorted by access time
      entries.entries.forEach {
        val entryValue = it.value
        val lastAccessTime = entryValue.lastAccessTime

        // Only entries marked -1 count as reclaimed; a collected value never looked up still has a
        // positive time.
        if (lastAccessTime > 0) {
          sortedEntries[lastAccessTime] = it.key
        } else {
          nullEntries += it.key
        }
      }
      // Remove reclaimed bitmaps
      for (it in nullEntries) {
        entries.remove(it)
        // This can go below zero when many were reclaimed; then no live entry is evicted.
        numToRemove--
      }

      // If number of cached blocks still to high
      // then remove the oldest ones.
      if (numToRemove > 0) {

        // Remove the oldest Blocks.
        repeat(numToRemove) {
          // Oldest access time first; null once the sorted map is empty.
          val removedKey = sortedEntries.pollFirstEntry()
          if (removedKey != null) {
            entries.remove(removedKey.value)
          }
        }
      }
    }
  }


  class ReadOnlyEntry<KeyType, ValueType>(
    override val key: KeyType,
    override val value: ValueType
  ) : Map.Entry<KeyType, ValueType>
}
