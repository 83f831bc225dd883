// Stand-in for the editor SDK's observable item list (SDK core, served by no registry): an item list
// with a visibility filter; forceChange() applies the filter again and tells the adapter showing
// the list. Iterating the list yields every item, shown or not.
package support

import ly.img.android.pesdk.utils.DataSourceArrayList

class ObservableItemList<T> : DataSourceArrayList<T>() {
  @JvmField
  var filter: ((T) -> Boolean)? = null

  internal var onChange: (() -> Unit)? = null

  val visibleItems: List<T>
    get() = filter?.let { f -> filter(f) } ?: this

  fun forceChange() {
    onChange?.invoke()
  }
}
