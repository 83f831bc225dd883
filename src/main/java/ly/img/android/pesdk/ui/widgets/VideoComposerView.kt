/*
 * Shows a video composition's parts as a horizontal, drag-to-reorder list, optionally ending in an
 * item that adds another video. Once the state handler is attached, a posted setup step builds the
 * adapter over the composition part list and attaches a drag helper. Tapping a part selects it and
 * opens the trim tool, while tapping the add item tries the video library panel first and falls
 * back to an external picker intent. During a drag, onMove only moves rows visually and records
 * the last target. When the drag ends, clearView writes the new position into the composition
 * settings under the part-list write lock and refreshes the adapter.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.DragEvent
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import video.CompositionPart
import app.media3.LazyReadOnlyList
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.ui.activity.EditorContext
import ly.img.android.pesdk.ui.activity.StartActivityForResultTask
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.VideoLibraryToolPanel
import ly.img.android.pesdk.ui.panels.item.PanelItem2
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class VideoComposerView @Keep @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalListView(context, attrs, defStyleAttr) {

    /**
     * Each state model is resolved from stateHandler on first access, so none may be read before
     * state is attached.
     */
    private val uiConfigLazy = lazy { stateHandler.getStateModel(UiConfigComposition::class.java) }
    private val uiConfig by uiConfigLazy
    private val menuStateLazy = lazy { stateHandler.getStateModel(UiStateMenu::class.java) }
    private val menuState by menuStateLazy
    private val videoStateLazy = lazy { stateHandler.getStateModel(VideoState::class.java) }
    private val videoState by videoStateLazy

    private val videoCompositionSettingsLazy =
        lazy { stateHandler.getStateModel(VideoCompositionSettings::class.java) }
    private val videoCompositionSettings by videoCompositionSettingsLazy
    /**
     * Replaced by setListAdapter. It is empty until the posted setup step runs.
     */
    private var listAdapter = ItemAdapter()
    /**
     * Set in setupAdapter from the add-video config. The drag bounds depend on it.
     */
    private var hasTrailingAddItem = false

    /**
     * For example, with three parts and the add item, itemCount is 4 and this returns 2; without
     * the add item, itemCount is 3 and it still returns 2.
     */
    private fun lastMovableIndex(): Int = listAdapter.itemCount - if (hasTrailingAddItem) 2 else 1
    /**
     * Built on first access, and it attaches itself in its initializer. onStateDetached checks
     * isInitialized so it never creates a helper just to detach it.
     */
    private val touchHelper = lazy {
        ItemTouchHelper(TouchCallback()).also { it.attachToRecyclerView(this) }
    }

    /**
     * A fresh adapter is built on every call, so the click handler has to be set again here each
     * time.
     */
    private fun setListAdapter(data: List<AdapterItem>) {
        listAdapter = ItemAdapter()
        listAdapter.setData(data)

        adapter = listAdapter
        listAdapter.onItemClick = { handleItemClick(this, it) }
    }

    /**
     * Reads the add-video flag now but defers adapter setup to the view's message queue, so it
     * runs later on the UI thread.
     */
    final override fun onStateAttached(stateHandler: StateHandler) {
        val config = stateHandler[UiConfigComposition::class]
        val makeHookIsActiveAtStartup: Boolean = config.isAddVideoEnabled

        post { setupAdapter(this, makeHookIsActiveAtStartup) }
    }

    final override fun onDragEvent(event: DragEvent): Boolean {
        return super.onDragEvent(event)
    }

    /**
     * Detaching the helper and dropping the click callback stop further drags and clicks from
     * reaching this view or its state.
     */
    final override fun onStateDetached(stateHandler: StateHandler) {
        if (touchHelper.isInitialized()) touchHelper.value.attachToRecyclerView(null)
        listAdapter.onItemClick = null
    }

    @Keep
    class VideoAddItem : PanelItem2("Video1") {
        /**
         * Any two VideoAddItem instances are equal, and the constant hash code matches that.
         */
        override fun equals(other: Any?): Boolean {
            return VideoAddItem::class == other?.let { it::class }
        }

        override fun hashCode(): Int {
            return 0
        }

        /**
         * VideoAddItem shares VideoItemViewHolder, so a holder-type check alone cannot tell it
         * from a part; the position bounds in TouchCallback do that.
         */
        override val layout: Int = 2131559089
        override fun getViewHolderClass(): Class<VideoItemViewHolder> = VideoItemViewHolder::class.java
        override fun isSelectable(): Boolean = false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VideoAddItem> {
                override fun createFromParcel(parcel: Parcel): VideoAddItem {
                    return VideoAddItem()
                }

                override fun newArray(size: Int): Array<VideoAddItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Wraps one composition part and uses the part source's thumbnail as its preview image.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    @Keep
    class VideoItem(val video: CompositionPart) : PanelItem2(
        name = null,
        itemPreviewImage = video.source.getThumbnailImageSource()
    ) {
        override fun toString(): String = name ?: "unknown"

        override fun hashCode(): Int {
            return super.hashCode()
        }

        /**
         * Equality is by identity, so two items that wrap the same part still count as different
         * items.
         */
        override fun equals(other: Any?): Boolean {
            return this === other
        }

        override val layout: Int = 2131559094
        override fun getViewHolderClass(): Class<VideoItemViewHolder> = VideoItemViewHolder::class.java

        override fun isSelectable(): Boolean = true

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VideoItem> {
                override fun createFromParcel(parcel: Parcel): VideoItem {
                    throw NotImplementedError()
                }

                override fun newArray(size: Int): Array<VideoItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    /**
     * Drag directions allow horizontal moves only. The swipe flags are 0, so swiping is off and
     * onSwiped does nothing.
     */
    @Keep
    inner class TouchCallback : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                or ItemTouchHelper.START or ItemTouchHelper.END, 0
    ) {
        override fun onMove(
            recyclerView: RecyclerView, source: ViewHolder, target: ViewHolder
        ): Boolean {
            // These positions already reflect earlier notifyItemMoved calls in the same drag, not
            // the order in the settings part list.
            val srcPos = source.adapterPosition
            val tgtPos = target.adapterPosition
            // When the add item is shown, itemCount - 2 is the last index that may move, so that
            // trailing item is never a source or target. Otherwise every position may move.
            val listSize = lastMovableIndex()

            if (srcPos <= listSize && tgtPos <= listSize) {
                val sourceHolder = unwrapViewHolder(source) as? VideoItemViewHolder
                val targetHolder = unwrapViewHolder(target) as? VideoItemViewHolder

                if (sourceHolder != null && targetHolder != null) {
                    // A recorded target tells clearView that at least one move took place. A drag
                    // with no accepted move leaves it null, and clearView then skips the write.
                    latestTarget = target
                    listAdapter.notifyItemMoved(srcPos, tgtPos)
                    return true
                }
            }

            // A rejected move also cancels any pending long press on this view.
            cancelLongPress()
            return false
        }

        override fun interpolateOutOfBoundsScroll(
            recyclerView: RecyclerView,
            viewSize: Int,
            viewSizeOutOfBounds: Int,
            totalSize: Int,
            msSinceStartScroll: Long
        ): Int {
            // Integer division gives a tenth of the overshoot per step. An overshoot of 250 px
            // scrolls 25 px, one below 10 px scrolls 0, and a negative overshoot scrolls toward
            // the start.
            return viewSizeOutOfBounds / 10;
        }

        fun startDrag(source: ViewHolder) {
            latestTarget = null
        }

        private var latestTarget: ViewHolder? = null

        /**
         * Runs when the drag ends. Until now only the adapter was told about moves, so the part is
         * moved in the settings here and the adapter is refreshed from them.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)

            val latestTarget = latestTarget ?: return

            // After the drag this is the row's final position. For example, dragging the first
            // part past two others gives 2, and movePart moves that part to index 2.
            val srcPos = viewHolder.adapterPosition
            if (srcPos <= lastMovableIndex()) {
                val sourceHolder = unwrapViewHolder(viewHolder) as? VideoItemViewHolder
                val targetHolder = unwrapViewHolder(latestTarget) as? VideoItemViewHolder
                if (sourceHolder != null && targetHolder != null) {
                    val settings = videoCompositionSettings
                    // The finally block makes the write lock release run even if movePart or refreshItems throws,
                    // so the edit is never left open.
                    settings.acquirePartListWriteLock()
                    try {
                        settings.partList
                        // data is null for the add item, so no part is moved in that case.
                        sourceHolder.data?.video?.let {
                            videoCompositionSettings.movePart(it, srcPos)
                            listAdapter.refreshItems()
                        }
                    } finally {
                        settings.releasePartListWriteLock()
                    }
                }
            }

            // Cleared on every path that gets past the early return, so the next drag starts
            // without a stale target.
            this.latestTarget = null
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {}
        override fun getDragDirs(recyclerView: RecyclerView, source: ViewHolder): Int {
            // The trailing add item returns 0 here, so it cannot start a drag. This matches the
            // bound checked in onMove.
            return if (source.adapterPosition <= lastMovableIndex()) {
                super.getDragDirs(recyclerView, source)
            } else {
                0
            }
        }
    }

    /**
     * Shared by parts and the add item. It keeps the bound item only when that item is a
     * VideoItem.
     */
    @Keep
    class VideoItemViewHolder(v: View) : DefaultViewHolder(v) {
        var data: VideoItem? = null

        override fun bindData(data: PanelItem2?) {
            super.bindData(data)
            this.data = data as? VideoItem
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0

        @JvmStatic
        private fun handleItemClick(panel: VideoComposerView, item: AdapterItem) {
            when (item) {
                is VideoAddItem -> {
                    var isOpen = false
                    // The video library panel is looked up by reflection; if it can't be used, an external picker is started.
                    try {
                        // invoke receives null as the receiver, so openIfEnabled is called as a
                        // static method with the editor's state handler, and its Boolean result
                        // says whether the panel opened. Any of the caught errors leaves isOpen
                        // false.
                        isOpen = VideoLibraryToolPanel::class.java
                            .getDeclaredMethod("openIfEnabled", StateHandler::class.java)
                            .invoke(null, (panel.context as EditorContext).stateHandler) as Boolean
                    } catch (e: NoClassDefFoundError) {
                    } catch (e: ClassNotFoundException) {
                    } catch (e: java.lang.NoSuchMethodException) {
                    } catch (e: IllegalAccessException) {
                    } catch (e: java.lang.reflect.InvocationTargetException) {
                    }
                    if (!isOpen) {
                        val editorActivity = (panel.context as EditorContext).editorActivity
                        val config = panel.uiConfig
                        // Copies the configured add-video intent and adds read URI permission for
                        // whatever the picker returns.
                        val intent =
                            Intent(config.addVideoIntent)
                                .apply {
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                        try {
                            ThreadUtils.runOnMainThread(
                                StartActivityForResultTask(
                                    editorActivity, WrongCallback(panel), intent
                                )
                            )
                        } catch (e: android.content.ActivityNotFoundException) {
                            // If no activity can handle the intent, IntentFailedRunnable is posted
                            // to the main thread and nothing is thrown.
                            ThreadUtils.postToMainThread(IntentFailedRunnable)
                        }
                    }
                }
                is VideoItem -> {
                    // The part is selected before the trim tool opens, so the tool opens on this
                    // part.
                    panel.videoState.selectPart(item.video)
                    panel.menuState.openTool("imgly_tool_composition_trim")
                }
            }
        }

        @JvmStatic
        private fun setupAdapter(panel: VideoComposerView, makeHookIsActiveAtStartup: Boolean) {
            // Must be set before the adapter exists, because the drag callbacks read it through
            // lastMovableIndex.
            panel.hasTrailingAddItem = makeHookIsActiveAtStartup
            // Wraps partList, mapping each part through the VideoItem constructor. When the add
            // item is enabled, it also passes a factory for VideoAddItem and a count of 1;
            // otherwise it passes null and 0.
            panel.setListAdapter(
                LazyReadOnlyList(
                    panel.videoCompositionSettings.partList,
                    if (makeHookIsActiveAtStartup) { _: Int -> VideoAddItem() }
                    else null,
                    if (makeHookIsActiveAtStartup) 1 else 0,
                    ::VideoItem
                )
            )
            // On the first setup, reading value runs the lazy initializer, which attaches the
            // helper. On a later setup after onStateDetached, the helper already exists and is
            // detached, so this explicit call re-attaches it.
            panel.touchHelper.value.attachToRecyclerView(panel)
            panel.itemAnimator = DefaultItemAnimator()
        }
    }

}
