/*
 * Keeps an ArrayList of filter items together with a map from each item id to its item, so items
 * can be found by id without scanning the list. Every insert registers the new item's ids, and
 * every removal drops the removed items' ids. setItems rebuilds the map from scratch. For
 * parceling, the superclass writes the entries first and the id map follows. The parcel
 * constructor reads back in that same order and points each id at the matching entry in the
 * restored list. readList uses a simpler format of a count followed by that many values, and it
 * registers ids through add.
 */
package ly.img.android.pesdk.ui.utils

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.panels.item.FolderItem
import ly.img.android.pesdk.ui.panels.item.ListEntryItem
import ly.img.android.pesdk.ui.panels.item.MultiIdItem
import ly.img.android.pesdk.utils.DataSourceArrayList

open class DataSourceIdItemList<TYPE : FilterItem?> : DataSourceArrayList<TYPE> {

  constructor() : super()
  constructor(capacity: Int) : super(capacity)
  constructor(list: ArrayList<TYPE>) : super(list)
  /**
   * The superclass constructor reads the list entries first, so the entries exist before the id
   * map is read and can be searched. An entry written with a null class is skipped, so its id
   * stays unmapped after restore.
   */
  constructor(parcel: Parcel) : super(parcel) {

    // Restores the id map written by writeToParcel
    val size = parcel.readInt()
    for (i in 0 until size) {
      val id = parcel.readString()
      // A null class marks a map entry whose item was null when written, and in that case no value
      // follows.
      val clazz = parcel.readSerializable() as Class<*>?
      if (clazz != null) {
        val readValue = parcel.readValue(clazz.classLoader) as TYPE
        // The list's own entry with the read item's id, so that the item found is one the list holds
        idMap[id] = firstOrNull { it?.id == readValue?.id } ?: readValue
      }
    }

  }

  // Maps every id of the contained items to its item
  @JvmField
  val idMap = HashMap<String?, TYPE>()

  @Suppress("UNCHECKED_CAST")
  fun findById(id: String?, searchFolders: Boolean): TYPE? {
    val item = idMap[id]
    if (item == null && searchFolders) {
      // Look the id up in the item lists of the folders
      for (entry in this) {
        if (entry is FolderItem) {
          val found = entry.itemList.findById(id, false)
          if (found != null) {
            return found as TYPE
          }
        }
      }
    }
    return item
  }

  fun indexOfItem(item: ListEntryItem): Int {
    return super.indexOf(item as TYPE)
  }

  /**
   * A MultiIdItem registers every id in its ids, and any other item registers its single id, which
   * may be a null key. Existing keys are never replaced, so the first registered item wins for a
   * given id. For example, adding A with id "x" and then B with id "x" leaves "x" mapped to A.
   */
  fun registerIds(item: TYPE) {
    val idMap = this.idMap
    if (item is MultiIdItem) {
      for (id in item.ids) {
        if (!idMap.containsKey(id)) idMap[id] = item
      }
    } else {
      if (!idMap.containsKey(item?.id)) idMap[item?.id] = item
    }
  }

  final override fun contains(element: TYPE): Boolean {
    return super.contains(element)
  }

  final override fun indexOf(element: TYPE): Int {
    return super.indexOf(element)
  }

  final override fun lastIndexOf(element: TYPE): Int {
    return super.lastIndexOf(element)
  }

  final override fun remove(element: TYPE): Boolean {
    // The non-null assertion throws when element is null, before anything is removed.
    idMap.remove(element!!.id)
    return super.remove(element)
  }

  final override fun set(index: Int, element: TYPE): TYPE {
    val old = super.set(index, element)
    // The old id is dropped before the new item registers. If both items share an id, that id then
    // maps to the new item.
    idMap.remove(old?.id)
    registerIds(element)
    return old
  }

  final override fun add(element: TYPE): Boolean {
    registerIds(element)
    return super.add(element)
  }

  final override fun add(index: Int, element: TYPE) {
    registerIds(element)
    super.add(index, element)
  }

  final override fun addAll(index: Int, elements: Collection<TYPE>): Boolean {
    // Ids are registered only after the superclass has inserted all elements, and this happens
    // whatever the returned flag is.
    return super.addAll(index, elements).also { elements.forEach { registerIds(it) } }
  }

  final override fun addAll(elements: Collection<TYPE>): Boolean {
    return super.addAll(elements).also { elements.forEach { registerIds(it) } }
  }

  final override fun clear() {
    idMap.clear()
    super.clear()
  }

  final override fun removeAll(elements: Collection<TYPE>): Boolean {
    return super.removeAll(elements).also {
      elements.forEach {
        // Null elements are skipped, and only the ids of the given elements are removed.
        it?.let { idMap.remove(it.id) }
      }
    }
  }

  public final override fun removeRange(fromIndex: Int, toIndex: Int) {
    (fromIndex until toIndex).forEach {
      // The ids have to be read before super.removeRange, because get(it) needs the entries still
      // in place.
      idMap.remove(get(it)?.id)
    }
    super.removeRange(fromIndex, toIndex)
  }

  final override fun setItems(list: List<TYPE>) {
    super.setItems(list)
    // The map is cleared after super.setItems and rebuilt from the list's current contents. This
    // way it matches only the new items, whatever the superclass registered along the way.
    idMap.clear()
    this.forEach { registerIds(it) }
  }

  final override fun writeToParcel(parcel: Parcel, flags: Int) {
    super.writeToParcel(parcel, flags)
    // The id map follows the list entries: id, item class and item for each entry
    val idMap = this.idMap
    // The count written here is the number of map entries, not the list size. A MultiIdItem
    // therefore appears once per id.
    parcel.writeInt(idMap.size)
    idMap.entries.forEach {
      val id = it.key
      val any = it.value
      parcel.writeString(id)
      if (any != null) {
        parcel.writeSerializable(any.javaClass)
        parcel.writeValue(any)
      } else {
        parcel.writeSerializable(null)
      }

    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<DataSourceIdItemList<*>> = object : Parcelable.Creator<DataSourceIdItemList<*>> {
      override fun createFromParcel(parcel: Parcel): DataSourceIdItemList<*> {
        // The element type is erased at runtime, so the list is always created as a FilterItem
        // list.
        return DataSourceIdItemList<FilterItem>(parcel)
      }

      override fun newArray(size: Int): Array<DataSourceIdItemList<*>?> {
        return arrayOfNulls(size)
      }
    }


    @JvmStatic
    fun <T : FilterItem> readList(parcel: Parcel, loader: ClassLoader?): DataSourceIdItemList<T> {
      var count = parcel.readInt()
      if (count < 0) {
        throw RuntimeException("Is required to be not null")
      }
      val list = DataSourceIdItemList<T>(count)
      while (count-- > 0) {
        @Suppress("UNCHECKED_CAST")
        list.add(parcel.readValue(loader) as T)
      }
      return list
    }
  }
}
