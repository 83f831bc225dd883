// Stand-in for the editor SDK's DataSourceArrayList (SDK core, served by no registry): the list type
// of the editor's configurable item lists (tools, quick options), parcelled with its settings.
package ly.img.android.pesdk.utils

import android.os.Parcel
import android.os.Parcelable

open class DataSourceArrayList<T> : ArrayList<T>, Parcelable {
  constructor() : super()
  constructor(capacity: Int) : super(capacity)
  constructor(list: ArrayList<T>) : super(list)
  constructor(parcel: Parcel) : super(readItems<T>(parcel))

  /** Replaces the items by the given ones. */
  open fun setItems(list: List<T>) {
    clear()
    addAll(list)
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(size)
    forEach { parcel.writeValue(it) }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<DataSourceArrayList<*>> {
      override fun createFromParcel(source: Parcel) = DataSourceArrayList<Any?>(source)
      override fun newArray(size: Int) = arrayOfNulls<DataSourceArrayList<*>>(size)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> readItems(parcel: Parcel): List<T> =
        List(parcel.readInt()) { parcel.readValue(DataSourceArrayList::class.java.classLoader) as T }
  }

  /** Reads a list that Parcel.writeList wrote. */
  object ParcelableListHelper {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> readList(parcel: Parcel, loader: ClassLoader?): DataSourceArrayList<T> =
        DataSourceArrayList(parcel.readArrayList(loader) as ArrayList<T>)
  }

  /** An item that knows its neighbours in the list (a video composition's parts). */
  interface Element {
    fun setPreviousElement(lastObject: Any?)
    fun setNextElement(nextObject: Any?)
  }

  // Each change links the Element items to their new neighbours.
  private fun linkElements() {
    forEachIndexed { index, item ->
      (item as? Element)?.apply {
        setPreviousElement(getOrNull(index - 1))
        setNextElement(getOrNull(index + 1))
      }
    }
  }

  override fun add(element: T): Boolean = super.add(element).also { linkElements() }
  override fun add(index: Int, element: T) { super.add(index, element); linkElements() }
  override fun remove(element: T): Boolean = super.remove(element).also { linkElements() }
  override fun removeAt(index: Int): T = super.removeAt(index).also { linkElements() }

  /** The sticker tool's listener of its category list (UiConfigSticker.CategoryList). */
  interface Listener {
    fun onListReplaced(list: MutableList<Int?>)
    fun onItemAdded(list: DataSourceArrayList<*>, i: Int)
    fun onItemMoved(list: DataSourceArrayList<*>, i: Int, i1: Int)
    fun onItemsRemoved(i: Int, i1: Int, list: MutableList<Int?>)
    fun onItemsAdded(i: Int, i1: Int, list: MutableList<Int?>)
    fun onItemRemoved(list: DataSourceArrayList<*>, i: Int)
    fun onSelectionRemoved(list: DataSourceArrayList<*>, i: Int)
    fun onSelectionChanged(list: DataSourceArrayList<*>, i: Int)
  }

  // An observer of a list's changes, and a list that takes observers (app/media3/LazyReadOnlyList
  // hands its observers on to its source list).
  interface Observable {
    fun addCallback(callback: Listener)
    fun removeCallback(callback: Listener)
  }
}
