/*
 * Presents a source list followed by a fixed block of extra items as one read-only List. get sends
 * indices below list.size to the source, wrapping each raw item and caching the wrapper per item.
 * Higher indices go into generatedItems, which is built once at construction. Every search,
 * sublist and iterator goes through get, so they trigger wrapping too. Listener registration is
 * passed on to the source only when it supports it.
 */
package app.media3

import java.util.WeakHashMap
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Lista in sola lettura che converte in modo pigro gli elementi della lista sorgente tramite [wrap],
 * tenendo i risultati in una cache debole, seguiti da [generatedCount] elementi generati in anticipo.
 */
internal class LazyReadOnlyList<RawType, WrapperType>(
    private val list: List<RawType>,
    generator: ((Int) -> WrapperType)?,
    private val generatedCount: Int,
    private val wrap: (source: RawType) -> WrapperType,
) : List<WrapperType>, DataSourceArrayList.Observable {

    /**
     * Keys are raw items compared by equals and hashCode and held weakly. Once a raw item is no
     * longer strongly reachable its entry can vanish, and a later get calls wrap again, giving a
     * new wrapper.
     */
    private val wrapCache = WeakHashMap<RawType, WrapperType>()

    private val generatedItems = if (generator != null) {
        // The generator runs once for each index from 0 to generatedCount - 1, all during
        // construction.
        ArrayList<WrapperType>(generatedCount).also {
            for (index in 0 until generatedCount) {
                it.add(generator(index))
            }
        }
    } else {
        ArrayList<WrapperType>()
    }

    override fun contains(element: WrapperType): Boolean {
        return indexOf(element) != -1
    }

    override fun containsAll(elements: Collection<WrapperType>): Boolean {
        for (element in elements) {
            if (!contains(element)) {
                return false
            }
        }
        return true
    }

    override fun get(index: Int): WrapperType {
        return if (index >= 0 && index < list.size) {
            val rawItem = list[index]
            wrapCache.getOrPut(rawItem) { wrap(rawItem) }
        } else {
            // Example: with 3 source items and generatedCount 2, index 4 maps to
            // generatedItems[1].
            generatedItems[index - list.size]
        }
    }

    override val size: Int
        get() = list.size + generatedCount

    override fun indexOf(element: WrapperType): Int {
        // Scans from index 0, so a search wraps and caches every source item up to the match.
        return (0 until size).indexOfFirst { get(it) == element }
    }

    override fun isEmpty(): Boolean {
        return size < 1
    }

    override fun iterator(): Iterator<WrapperType> {
        return ReadOnlyIterator()
    }

    override fun lastIndexOf(element: WrapperType): Int {
        // Scans from the end, so the first hit is the highest matching index.
        return (size - 1 downTo 0).firstOrNull { get(it) == element } ?: -1
    }

    override fun listIterator(): ListIterator<WrapperType> {
        return ReadOnlyIterator()
    }

    override fun listIterator(index: Int): ListIterator<WrapperType> {
        return ReadOnlyIterator(index)
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<WrapperType> {
        // Returns a new list filled eagerly through get, not a view backed by this one.
        return List(toIndex - fromIndex) { get(fromIndex + it) }
    }

    override fun addCallback(callback: DataSourceArrayList.Listener) {
        (list as? DataSourceArrayList.Observable)?.addCallback(callback)
    }

    override fun removeCallback(callback: DataSourceArrayList.Listener) {
        (list as? DataSourceArrayList.Observable)?.removeCallback(callback)
    }

    /**
     * hasNext reads size on each call, so the iterator follows changes in the source list's
     * length. Bounds checks are left to get.
     */
    private inner class ReadOnlyIterator(private var position: Int = 0) : ListIterator<WrapperType> {

        override fun hasNext(): Boolean {
            return size > position
        }

        override fun hasPrevious(): Boolean {
            return position > 0
        }

        override fun next(): WrapperType {
            return get(position++)
        }

        override fun nextIndex(): Int {
            return position
        }

        override fun previous(): WrapperType {
            return get(--position)
        }

        override fun previousIndex(): Int {
            return position - 1
        }
    }
}
