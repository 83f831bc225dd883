// Stand-in for the editor SDK's ConditionalCache (SDK core, served by no registry): one cached
// value, reused while its binding allows it, and the finalizer a replaced value is handed to.
package ly.img.android.pesdk.utils

class ConditionalCache<T>(val finalize: (T) -> Unit = {}) {
  var cache: T? = null

  inner class Bound {
    var reuseCache = true
    val parent: ConditionalCache<T>
      get() = this@ConditionalCache
  }

  val _bound = Bound()
}
