// Stand-in for the editor SDK's ItemAdapter and AdapterItem (SDK core, served by no registry): the
// RecyclerView adapter of the editor's item lists (tools, quick options). It shows each item's
// title, marks the selected item, reports a click on an item to its ItemClickListener and redraws an item whose state changed.
// Items of a list with a visibility filter (ObservableItemList) are shown only while they pass it.
// An item with a layout of its own (an OptionItem, a ViewHolderItem) is shown on it, by its own view holder where it names one.
package ly.img.android.pesdk.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import support.ObservableItemList
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.panels.item.FolderItem

abstract class AdapterItem {
  /** The title shown in the list (a string resource id, or 0 for none). */
  open val titleRes: Int
    get() = 0

  open fun getTitle(context: android.content.Context): String =
      if (titleRes != 0) context.getString(titleRes) else ""
}

open class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemViewHolder<*, *>>() {

  fun interface ItemClickListener<T : AdapterItem?> {
    fun onItemClick(item: T)
  }

  private var source: List<AdapterItem> = emptyList()
  @JvmField var itemClickListener: ItemClickListener<*>? = null

  /** The items shown now: those of the source list that its filter lets through. */
  val dataList: List<AdapterItem>
    get() = (source as? ObservableItemList<*>)?.visibleItems?.filterIsInstance<AdapterItem>() ?: source

  fun setItems(list: List<AdapterItem>) {
    source = list
    (list as? ObservableItemList<*>)?.onChange = { notifyDataSetChanged() }
    notifyDataSetChanged()
  }

  @Suppress("UNCHECKED_CAST")
  fun setOnItemClickListener(listener: ItemClickListener<*>?) {
    itemClickListener = listener
  }

  /** Redraws the item, after a change of its state (on the main thread: the tree's NotifyItemChangedTask). */
  fun updateItem(item: AdapterItem) {
    val index = dataList.indexOf(item)
    if (index >= 0) NotifyItemChangedTask(this, index).invoke()
  }

  override fun getItemCount(): Int = dataList.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*, *> =
      (if (viewType != 0) android.view.LayoutInflater.from(parent.context).inflate(viewType, parent, false) else TextView(parent.context)).let { view ->
        holderClasses[viewType]?.getConstructor(android.view.View::class.java)?.newInstance(view) ?: ItemViewHolder<Any?, Any?>(view)
      }

  override fun onBindViewHolder(holder: ItemViewHolder<*, *>, position: Int) {
    val item = dataList[position]
    val view = holder.itemView
    (view as? TextView)?.text = item.getTitle(view.context)
    (item as? ly.img.android.pesdk.ui.panels.item.OptionItem)?.onBind(view)
    view.isSelected = item === selectedItem
    view.setOnClickListener { onClick(item) }
    holder.bindItem(this, item)
  }

  /** A click on the item: it becomes the selected one and the listener hears of it. */
  @Suppress("UNCHECKED_CAST")
  fun onClick(item: AdapterItem) {
    selectItem(item)
    (itemClickListener as ItemClickListener<AdapterItem?>?)?.onItemClick(item)
  }

  /** The item shown as selected (none by default). */
  var selectedItem: AdapterItem? = null
    set(item) {
      field = item
      notifyDataSetChanged()
    }

  fun selectItem(item: AdapterItem?) {
    selectedItem = item
  }

  fun setSelection(item: AdapterItem?) = selectItem(item)

  /** The position of the selected item in the shown list (-1 for none). */
  val selectedIndex: Int
    get() = dataList.indexOf(selectedItem)

  /** The shown entries of an id list set by setDataSourceList, with its opened folders' entries. */
  var data: FolderList? = null
    private set

  fun setDataSourceList(list: List<FilterItem?>) {
    val shown = FolderList(list.filterNotNull())
    data = shown
    setItems(shown.items)
  }

  class FolderList(source: List<FilterItem>) {
    val items = ArrayList<AdapterItem>(source)

    fun getItem(index: Int): AdapterItem = items[index]

    fun indexOf(item: AdapterItem?): Int = items.indexOf(item)

    /** Shows the folder's entries after it. */
    fun openFolder(folder: FolderItem) {
      val at = items.indexOf(folder)
      if (at >= 0) items.addAll(at + 1, folder.itemList.filterNotNull().filter { it !in items })
    }
  }

  open class ItemViewHolder<T, D>(view: android.view.View) : RecyclerView.ViewHolder(view) {
    // An item's own view holder (ViewHolderItem): told its item, its selection and the data it
    // makes for the item; its clicks select the item and tell the adapter's listener.
    private var adapter: ItemAdapter? = null
    private var item: AdapterItem? = null

    /** The editor session of the list's view. */
    val stateHandler: ly.img.android.pesdk.backend.model.state.manager.StateHandler
      get() = ly.img.android.pesdk.backend.model.state.manager.StateHandler.findInViewContext(itemView.context)

    /** The scale of the editor's UI over the system's display density (1 unless the editor's context changes it). */
    val uiDensity: Float
      get() = itemView.resources.displayMetrics.density / android.content.res.Resources.getSystem().displayMetrics.density

    open fun bindData(item: T) {}

    /** Data the holder shows beside the item (a preview image), made when the item is bound; none by default. */
    open fun createAsyncData(item: T): D? = null

    open fun bindData(item: T, data: D) {}

    open fun setSelectedState(newState: Boolean) {}

    fun dispatchSelection() {
      adapter?.selectItem(item)
    }

    @Suppress("UNCHECKED_CAST")
    fun dispatchOnItemClick() {
      (adapter?.itemClickListener as ItemClickListener<AdapterItem?>?)?.onItemClick(item)
    }

    fun dispatchInvalidate() {
      item?.let { adapter?.updateItem(it) }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun bindItem(adapter: ItemAdapter, item: AdapterItem) {
      this.adapter = adapter
      this.item = item
      if (item !is ViewHolderItem) return
      bindData(item as T)
      setSelectedState(item === adapter.selectedItem)
      createAsyncData(item)?.let { bindData(item, it) }
    }
  }

  /** A holder standing in for the holder of the item it is bound to. */
  abstract class ProxyViewHolder(view: android.view.View) : ItemViewHolder<AdapterItem, Any>(view) {
    var boundData: AdapterItem? = null
    abstract fun resolveViewHolder(data: AdapterItem?): RecyclerView.ViewHolder
  }

  // The camera screen's filter list: the selection the list starts from (cleared, its
  // version counted up) and the holder of the list shown, which a different list replaces.
  class SelectionState {
    val selectedItems = ArrayList<AdapterItem>()
    val version = java.util.concurrent.atomic.AtomicInteger()
  }

  val selectionState = SelectionState()

  class DataHolder {
    @JvmField var data: List<FilterItem?>? = null
    var changed = false

    fun setData(list: List<FilterItem?>) {
      data = list
    }
  }

  val dataHolder = DataHolder()

  /** Shows the holder's list once it has changed. */
  fun onDataChanged() {
    if (!dataHolder.changed) return
    dataHolder.changed = false
    dataHolder.data?.let { setDataSourceList(it) }
  }
  // The video composition's list (VideoComposerView): its items, a click callback, a redraw of all
  // items after they moved.
  fun setData(list: List<AdapterItem>) = setItems(list)

  var onItemClick: ((AdapterItem) -> Unit)? = null
    set(value) {
      field = value
      itemClickListener = value?.let { callback -> ItemClickListener<AdapterItem> { callback(it) } }
    }

  fun refreshItems() = notifyDataSetChanged()
  // An option entry (OptionItem) is shown on a row of its own layout, which its onBind fills.
  override fun getItemViewType(position: Int): Int = when (val item = dataList[position]) {
    is ly.img.android.pesdk.ui.panels.item.OptionItem -> item.getLayout()
    is ViewHolderItem -> item.layout.also { holderClasses[it] = item.getViewHolderClass() }
    else -> 0
  }

  private val holderClasses = HashMap<Int, Class<out ItemViewHolder<*, *>>>()

  /** An item shown on a row of its layout by a view holder of its own (the crop list's entries). */
  interface ViewHolderItem {
    val layout: Int
    fun getViewHolderClass(): Class<out ItemViewHolder<*, *>>
  }
  // The main menu's quick options (MenuToolShowRunnable, MenuToolHideRunnable): after the
  // list's filter let its background-removal option in or out, the rows are redrawn (refreshItems)
  // and the adapter is marked as changed; no file reads the mark.
  @JvmField var itemsChanged = false
}
