// Stand-in for the editor SDK's geometry.ObjectPool and PooledMatrix (SDK core, served by no registry;
// no file holds them under another name): a bin of pooled rects and matrices obtained for one piece of
// work and given back together with recycle().
package geometry

import android.graphics.Matrix

class ObjectPool {
  private val items = ArrayList<Any>()

  fun <T : Any> add(item: T): T = item.also { items.add(it) }

  fun recycle() {
    items.forEach { if (it is PoolChainLink) it.recycle() else if (it is Matrix) it.reset() }
    items.clear()
  }

  companion object {
    @JvmStatic
    fun obtain() = ObjectPool()
  }
}

object PooledMatrix {
  @JvmStatic
  fun obtainIn(pool: ObjectPool): Matrix = pool.add(Matrix())
}
