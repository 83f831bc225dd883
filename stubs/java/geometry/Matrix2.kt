// Stand-in for the editor SDK's Matrix2 (SDK core, served by no registry; no file holds it under
// another name; the files name it geometry.Matrix2 and transform.Matrix2, both pointed here): an
// android.graphics.Matrix taken from a pool (obtain) and given back (recycle).
package geometry

import android.graphics.Matrix

class Matrix2 : Matrix(), PoolChainLink {
  override fun recycle() {
    reset()
    super.recycle()
  }

  companion object {
    @JvmStatic
    fun obtain(): Matrix2 = Matrix2()

    /** A matrix kept by its owner, not taken from the pool (the UI layers' transformation). */
    @JvmStatic
    fun permanent(): Matrix2 = Matrix2()

    // The text layer: a matrix chained into a bin, given back with it.
    @JvmStatic
    fun obtainIn(pool: MatrixPool): Matrix2 = obtain().also {
      pool.chainTail.linkNext(it)
      pool.chainTail = it
    }

    // The brush layer: a matrix of its own (the layers' shared setup matrix).
    @JvmStatic
    fun create(): Matrix2 = Matrix2()
  }

  // The text layer: chainable into a MatrixPool bin.
  override var next: PoolChainLink? = null
}
