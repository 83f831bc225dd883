package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.a_2
import androidx.recyclerview.widget.RecyclerView
import config.asset.Asset
import app.dispatch.DispatchRunnable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.CanvasSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.StartActivityForResultTask
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiStateSticker
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.panels.item.ImportStickerItem
import ly.img.android.pesdk.ui.panels.item.MetadataStickerItem
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.panels.item.PanelItemGeneric
import ly.img.android.pesdk.ui.panels.item.StickerItem
import ly.img.android.pesdk.ui.widgets.DraggableExpandView
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.ViewAnimationListener
import metadata.StickerMetadataDialog
import state.StateHandler
import stickers.StickerPanelListener
import ly.img.android.pesdk.ui.panels.StickerSelectionUpdater
import app.dispatch3.TaskRunnable
import java.util.UUID

/**
 * Sticker panel: a horizontal category list drives either a sticker grid (PanelItem) or a
 * per-category fragment (PanelItemGeneric). Sticker clicks add a new image sticker layer or
 * replace the sticker of the current one. It also imports personal images as stickers.
 */
open class StickerToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler),
    ItemAdapter.ItemClickListener,
    DataSourceArrayList.Listener,
    StickerPanelListener {
    @JvmField
    val layerListSettings = stateHandler.get(
        LayerListSettings::class.java)
    final override val layoutResource: Int
        get() = LAYOUT_RESOURCE
    final override val historySettings: Array<Class<out Settings<*>?>?>?
        get() = arrayOf(LayerListSettings::class.java)

    @JvmField
    val assetConfig = stateHandler.get(
        AssetConfig::class.java)

    @JvmField
    val uiConfig = stateHandler.get(
        UiConfigSticker::class.java)

    @JvmField
    val uiState = stateHandler.get(UiStateSticker::class.java)

    /**
     * Blocks a second sticker click while one is still being applied. It is cleared after a
     * replaced sticker, when a metadata dialog fails to open, and in onDetached.
     */
    @JvmField
    var clickInProgress = false

    @JvmField
    var categoryAdapter: ItemAdapter? = null

    @JvmField
    var stickerAdapter: ItemAdapter? = null

    @JvmField
    var categoryList: HorizontalListView? = null

    @JvmField
    var stickerList: RecyclerView? = null

    @JvmField
    var expandView: DraggableExpandView? = null

    @JvmField
    var fragmentContainer: FragmentContainerView? = null

    @JvmField
    var imageStickerSettings: ImageStickerLayerSettings? = null

    final override fun onAttached(context: Context, rootView: View) {
        super.onAttached(context, rootView)
        // Fragments left over from a previous attach are dropped. Matching is by "contains", so
        // tags suffixed with a category id are removed too.
        removeFragmentsByTag("CUSTOM_STICKERS_FRAGMENT_TAG")

        (supportFragmentManager?.findFragmentByTag(
            "CUSTOM_METADATA_FRAGMENT_TAG") as DialogFragment?)
            ?.let { (it as StickerMetadataDialog).reset() }
        // The companion intent is shared by every instance, so its data, type and MIME filter are
        // set again on each attach.
        pickImageIntent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        pickImageIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
        // When the selected layer is already an image sticker, clicks change that layer instead of
        // adding a new one.
        imageStickerSettings =
            layerListSettings.currentLayer as? ImageStickerLayerSettings

        stickerList = rootView.findViewById(R.id.imgly_sticker_list)
        categoryList = rootView.findViewById(R.id.imgly_category_list)
        expandView = rootView.findViewById(R.id.imgly_overlay_panel)
        fragmentContainer = rootView.findViewById(R.id.imgly_metadata_container)
        val categories = uiConfig.stickerCategoryList()
        categories.addCallback(this)
        if (categoryList != null) {
            categoryAdapter = ItemAdapter()
            categoryAdapter!!.setData(categories)
            categoryAdapter!!.clickListener = this@StickerToolPanel
            categoryList!!.setAdapter(categoryAdapter)
        }
        if (stickerList != null) {
            stickerAdapter = ItemAdapter()
            stickerAdapter!!.clickListener = this@StickerToolPanel
            stickerList!!.setAdapter(stickerAdapter)
        }
        // Restores the stored category position. If the item there is not a category panel, the
        // list is scanned from index 0 for the first PanelItem or PanelItemGeneric, bounded by
        // itemCount.
        var item = categoryAdapter!!.itemAt(uiState.selectedCategory)
        var i = 0
        while (item != null
            && !(item is PanelItem<*>
                    || item is PanelItemGeneric<*>)
            && i < categoryAdapter!!.itemCount
        ) {
            item = categoryAdapter!!.itemAt(i++)
        }
        if (item != null) {
            categoryAdapter!!.selectItem(item)
            categoryAdapter!!.scrollToItem(item)
        }
    }

    final override fun onBeforeDetach(rootView: View, forRotate: Boolean): Int {
        // A rotation detach clears the layer selection.
        if (forRotate) {
            layerListSettings.selectLayer(null)
        }
        return super.onBeforeDetach(rootView, forRotate)
    }

    final override fun onDetach() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager != null) {
            // Sticker fragments are told the panel is going away before they are removed below.
            for (child in fragmentManager.fragments) {
                if (child is StickerSelectionUpdater) {
                    child.onPanelDetach()
                }
            }
        }
        removeFragmentsByTag("CUSTOM_STICKERS_FRAGMENT_TAG")
        removeFragmentsByTag("CUSTOM_METADATA_FRAGMENT_TAG")
    }

    /**
     * Removes every fragment whose tag contains the given text. The transaction is created only on
     * the first match, so nothing is committed when no fragment matches.
     */
    fun removeFragmentsByTag(tag: String) {
        val fragmentManager = supportFragmentManager
        if (fragmentManager != null) {
            var transaction: a_2? = null
            for (child in fragmentManager.fragments) {
                if (child?.tag?.contains(tag) == true) {
                    if (transaction == null) {
                        transaction = a_2(fragmentManager)
                    }
                    transaction.n(child)
                }
            }
            transaction?.i()
        }
    }

    /**
     * Removes the category fragments except the given one; passing null removes all of them.
     */
    fun removeStickerFragments(filterFragment: StickerSelectionUpdater?) {
        val fragmentManager = supportFragmentManager
        if (fragmentManager != null) {
            var transaction: a_2? = null
            for (child in fragmentManager.fragments) {
                if (child !== filterFragment && child?.tag?.contains("CUSTOM_STICKERS_FRAGMENT_TAG") == true
                ) {
                    if (transaction == null) {
                        transaction = a_2(fragmentManager)
                    }
                    transaction.m(child)
                }
            }
            transaction?.g()
        }
    }

    /**
     * Without a current image sticker, a new layer is created from the asset. In edit mode the new
     * layer is selected; otherwise the tool panel is closed.
     */
    fun applySticker(asset: Asset) {
        if (imageStickerSettings == null) {
            val stateHandler = stateHandler
            val settings = stateHandler.createSettingsModel(
                ImageStickerLayerSettings::class.java, asset)
            val canvasSettings = stateHandler.get(
                CanvasSettings::class.java)
            if (canvasSettings.isInEditMode()) {
                layerListSettings.addLayer(settings)
                layerListSettings.selectLayer(settings)
            } else {
                layerListSettings.addLayer(settings)
                stateHandler.get(UiStateMenu::class.java).closeToolPanel(false)
            }
        } else {
            imageStickerSettings!!.changeSticker(asset)
            // stickers without options get neither a solid nor a colorize color
            if (Asset.OptionMode.NO_OPTIONS == asset.optionMode) {
                // Each color is set, flagged dirty and announced with its own event, so listeners
                // of either property update.
                val properties = SpriteLayerSettings.delegatedProperties
                val solidSettings: SpriteLayerSettings = imageStickerSettings!!
                solidSettings.solidColorValue.setValue(solidSettings, properties[4], 0)
                solidSettings.flagAsDirty()
                solidSettings.notifyPropertyChanged("SpriteLayer.SOLID_COLOR")
                val colorizeSettings: SpriteLayerSettings = imageStickerSettings!!
                colorizeSettings.colorizeColorValue.setValue(colorizeSettings, properties[5], 0)
                colorizeSettings.flagAsDirty()
                colorizeSettings.notifyPropertyChanged("SpriteLayer.COLORIZE_COLOR")
            }
            clickInProgress = false
        }
        expandView?.c()
    }

    final override fun onItemClick(item: AdapterItem) {
        // Every item in both adapters must be a FilterItem, or this cast throws
        // ClassCastException.
        item as FilterItem

        // Prevent double clicks
        if (!clickInProgress && item is StickerItem) {
            clickInProgress = true
            // The clicked item is resolved against the current Asset map from AssetConfig.
            val sticker =
                item.resolveAsset(
                    assetConfig.getAssetMap(
                        Asset::class.java))
            // Metadata stickers open a dialog instead of being applied directly.
            if (item is MetadataStickerItem) {
                val filterClass: Class<out DialogFragment>? = item.metadataFragmentClass
                try {
                    val filterFragment = filterClass!!
                        .newInstance()
                    (filterFragment as StickerMetadataDialog).reset()
                    val fragmentManager = supportFragmentManager
                    if (fragmentManager != null) {
                        filterFragment.show(fragmentManager, "CUSTOM_METADATA_FRAGMENT_TAG")
                        filterFragment.l0.a(StickerLifecycleObserver(this))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Clearing the flag here lets the user click again after the dialog failed to
                    // open.
                    clickInProgress = false
                }
            } else {
                applySticker(sticker)
            }
        } else if (item is ImportStickerItem) {
            val activity = activity
            if (activity != null) {
                // Works on a copy so the shared companion intent stays unchanged.
                val pickIntend = Intent(pickImageIntent)
                try {
                    val function = PersonalStickerImporter(this)
                    ThreadUtils.runOnMainThread(
                        StartActivityForResultTask(
                            activity,
                            function,
                            pickIntend
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    ThreadUtils.runOnMainThread(ShowToastFunction())
                }
            }
        } else if (item is PanelItem<*>) {
            stickerList!!.visibility = View.VISIBLE
            fragmentContainer!!.visibility = View.GONE
            removeStickerFragments(null)
            // Stored as a position in the category list, which onAttached uses to restore the
            // selection.
            uiState.selectedCategory = categoryAdapter!!.dataList.positionOf(item)
            uiState.dispatchEvent(
                "UiStateSticker.SELECTED_CATEGORY_CHANGED",
                false
            )
            stickerList!!.i0(0)
            // Set the content of the sticker adapter
            stickerAdapter!!.setData(
                (item as PanelItem<AdapterItem?>).items
            )

            if (expandView != null) {
                expandView!!.post(DispatchRunnable(18, this))
            }
        } else if (item is PanelItemGeneric<*>) {
            val itemKey = item.id
            val fragmentManager = supportFragmentManager
            // Each generic category has its own fragment tag, the prefix plus the item id. An
            // existing fragment for this category is reused rather than recreated.
            var stickerFragment: StickerSelectionUpdater? =
                if (fragmentManager != null) fragmentManager.findFragmentByTag(
                    "CUSTOM_STICKERS_FRAGMENT_TAG" + itemKey) as StickerSelectionUpdater? else null

            // Update category drawer view
            stickerList!!.visibility = View.GONE
            fragmentContainer!!.visibility = View.VISIBLE

            uiState.selectedCategory = categoryAdapter!!.dataList.positionOf(item)
            uiState.dispatchEvent(
                "UiStateSticker.SELECTED_CATEGORY_CHANGED",
                false
            )
            val transactionManager = supportFragmentManager

            // Open the sticker fragment or inflate it
            if (stickerFragment == null) {
                try {
                    val filterClass = item.fragmentClass
                    val filterFragment = filterClass!!.newInstance()
                    stickerFragment = filterFragment

                    // Lets the category fragment call back into this panel.
                    filterFragment.stickerListener = this

                    if (transactionManager != null) {
                        val fx = a_2(
                            transactionManager)
                        fx.k(
                            R.id.imgly_metadata_container,
                            filterFragment,
                            "CUSTOM_STICKERS_FRAGMENT_TAG" + item.id, 1
                        )
                        fx.h(true, true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (transactionManager != null) {
                val fx: a_2 = a_2(transactionManager)
                fx.o(stickerFragment)
                fx.h(true, true)
            }
            // Once the chosen fragment is added or reused, every other category fragment is
            // removed.
            removeStickerFragments(stickerFragment)

            if (expandView != null) {
                expandView!!.post(TaskRunnable(16, this))
            }
        }
    }

    /**
     * Both views fade in over 300 ms. The category list rises from one list height below, and the
     * expand view from half its own height below.
     */
    final override fun createShowAnimator(toolPanelView: View): Animator {
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(categoryList, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(expandView, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(
                categoryList, "translationY", categoryList!!.height.toFloat(), 0f
            ),
            ObjectAnimator.ofFloat(
                expandView, "translationY", expandView!!.height / 2f, 0f
            )
        )
        set.addListener(ViewAnimationListener(
            categoryList!!,
            arrayOf<View?>(expandView)
        ))
        set.duration = 300
        return set
    }

    /**
     * The whole panel fades out over 300 ms while dropping by the category list height.
     */
    final override fun createExitAnimator(toolPanelView: View): Animator {
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(toolPanelView, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(
                toolPanelView, "translationY", 0f, categoryList!!.height.toFloat()
            )
        )
        set.addListener(ViewAnimationListener(toolPanelView))
        set.duration = 300
        return set
    }

    final override fun onDetached() {
        clickInProgress = false
    }

    final override fun onListReplaced(list: MutableList<Int?>) {
    }

    /**
     * An imported image becomes an asset with an id of "imgly_upload_" plus a random UUID, so
     * repeated imports never share an id.
     */
    final override fun onImageSelected(imate: ImageSource) {
        val asset =
            Asset(
                "imgly_upload_" + UUID.randomUUID(),
                imate,
                Asset.DEFAULT
            )

        asset.flagAsTemporary()

        // The asset is registered with AssetConfig before it is applied, so the new layer can
        // resolve it.
        stateHandler.getSettingsModel(AssetConfig::class.java).addAssets(
            false,
            asset
        )
        // applySticker changes layers and views, so it runs on the main thread.
        ThreadUtils.runOnMainThread(object : ThreadUtils.UiThreadTask() {
            override fun run() {
                applySticker(asset)
            }
        })
    }

    final override fun onItemAdded(list: DataSourceArrayList<*>, i: Int) {
        // The category list refresh for a newly added item runs on the category list's queue after
        // a 100 ms delay.
        categoryList!!.postDelayed(StickerFrameUpdateRunnable(this, i),
            100)
    }

    final override fun onItemMoved(list: DataSourceArrayList<*>, i: Int, i1: Int) {
    }

    final override fun onItemsRemoved(i: Int, i1: Int, list: MutableList<Int?>) {
    }

    final override fun onItemsAdded(i: Int, i1: Int, list: MutableList<Int?>) {
        // Added ranges are handled the same way as single items, also after a 100 ms delay.
        categoryList!!.postDelayed(StickerRangeUpdateRunnable(this, i, i1), 100)
    }

    final override fun onItemRemoved(list: DataSourceArrayList<*>, i: Int) {
    }

    final override fun onSelectionRemoved(list: DataSourceArrayList<*>, i: Int) {
    }

    final override fun onSelectionChanged(list: DataSourceArrayList<*>, i: Int) {
    }

    companion object {
        const val LAYOUT_RESOURCE = 2131559109

        @JvmField
        val pickImageIntent: Intent

        init {
            // On API 33 and above the system image picker action is used; older devices use
            // ACTION_PICK.
            val baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            pickImageIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            // use PICK_IMAGES action for API level >= 33
                Intent(MediaStore.ACTION_PICK_IMAGES)
            else
            // use simple ACTION_PICK for older devices
                Intent(Intent.ACTION_PICK).apply {
                    // disable ability to pick multiple media files
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                }
            pickImageIntent.setDataAndType(baseUri, "image/*")
            pickImageIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
            // Grants the receiving app read access to the picked image URI.
            pickImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
}
