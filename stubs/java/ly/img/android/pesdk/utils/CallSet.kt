// Stand-in for the editor SDK's CallSet (SDK core, served by no registry): a set of callbacks,
// held strongly or weakly, iterated over a snapshot so callbacks may be added meanwhile.
package ly.img.android.pesdk.utils

import java.lang.ref.WeakReference

class CallSet<T : Any> {
  private val items = ArrayList<() -> T?>()
  private var snapshot: List<T> = emptyList()

  @Synchronized
  fun add(item: T, weak: Boolean) {
    if (items.none { it() === item }) {
      items.add(if (weak) WeakReference(item)::get else { { item } })
    }
  }

  /** Takes the snapshot to iterate; false when it is empty. */
  @Synchronized
  fun startIteration(): Boolean {
    snapshot = items.mapNotNull { it() }
    return snapshot.isNotEmpty()
  }

  fun get(index: Int): T? = snapshot.getOrNull(index)

  fun endIteration() {
    snapshot = emptyList()
  }

  @Synchronized
  fun clear() = items.clear()
}
