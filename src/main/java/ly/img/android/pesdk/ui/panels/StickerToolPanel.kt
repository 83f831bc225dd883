/*
 * Runs the sticker tool: a category strip and a sticker grid, each backed by an ItemAdapter that
 * reports clicks to this panel. Clicks on plain categories fill the grid, while custom categories
 * show a per-category fragment in the metadata container instead. Sticker clicks either add a new
 * ImageStickerLayerSettings layer or swap the asset of the image sticker layer that was active at
 * attach time. The import item launches an image picker, and picked images come back through
 * onImageSelected. Fragments tagged "CUSTOM_STICKERS_FRAGMENT_TAG" or
 * "CUSTOM_METADATA_FRAGMENT_TAG" are cleared on attach and detach, and clickInProgress blocks
 * repeated sticker clicks until it is reset.
 */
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
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import assets.ImageAsset
import config.asset.Asset
import config.asset.ImageStickerAsset
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.CanvasSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.StartActivityForResultTask
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiStateSticker
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.panels.item.CategoryItem
import ly.img.android.pesdk.ui.panels.item.CustomStickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.panels.item.ImportStickerItem
import ly.img.android.pesdk.ui.panels.item.MetadataImageStickerItem
import ly.img.android.pesdk.ui.widgets.DraggableExpandView
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener as ViewAnimationListener
import metadata.StickerMetadataDialog
import stickers.StickerPanelListener
import ly.img.android.pesdk.ui.sticker.custom.CustomStickersFragment
import java.util.UUID

open class StickerToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler),
    ItemAdapter.ItemClickListener<AdapterItem>,
    DataSourceArrayList.Listener,
    StickerPanelListener {
    @JvmField
    val layerListSettings = stateHandler.get(
        LayerListSettings::class.java)
    final override val layoutResource: Int
        get() = LAYOUT_RESOURCE
    /**
     * Only LayerListSettings is reported as history settings, since every sticker change made here
     * goes through the layer list.
     */
    final override fun getHistorySettings(): Array<Class<out Settings>>? = arrayOf(LayerListSettings::class.java)

    @JvmField
    val assetConfig = stateHandler.get(
        AssetConfig::class.java)

    @JvmField
    val uiConfig = stateHandler.get(
        UiConfigSticker::class.java)

    @JvmField
    val uiState = stateHandler.get(UiStateSticker::class.java)

    /**
     * Set on the first image sticker click; while true, later ImageStickerItem clicks skip the
     * sticker branch. It is cleared only by applySticker's replace path, by a failed metadata
     * dialog, or by onDetached.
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

    /**
     * Captured once in onAttached; when non-null, applySticker changes this layer's sticker
     * instead of adding a new layer.
     */
    @JvmField
    var imageStickerSettings: ImageStickerLayerSettings? = null

    final override fun onAttached(context: Context, rootView: View) {
        super.onAttached(context, rootView)
        // Tags are matched with contains, so per-category tags that carry an item id suffix are
        // removed as well.
        removeFragmentsByTag("CUSTOM_STICKERS_FRAGMENT_TAG")

        (supportFragmentManager?.findFragmentByTag(
            "CUSTOM_METADATA_FRAGMENT_TAG") as DialogFragment?)
            ?.let { (it as StickerMetadataDialog).reset() }
        pickImageIntent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        pickImageIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
        // The safe cast yields null when no layer is active or the active layer is another type,
        // which selects the add-new-layer path in applySticker.
        imageStickerSettings =
            layerListSettings.activeLayer as? ImageStickerLayerSettings

        stickerList = rootView.findViewById(R.id.imgly_sticker_list)
        categoryList = rootView.findViewById(R.id.imgly_category_list)
        expandView = rootView.findViewById(R.id.imgly_overlay_panel)
        fragmentContainer = rootView.findViewById(R.id.imgly_metadata_container)
        val categories = uiConfig.categories
        // Registers this panel for list events; only onItemAdded and onItemsAdded act on them.
        categories.addCallback(this)
        if (categoryList != null) {
            categoryAdapter = ItemAdapter()
            categoryAdapter!!.setItems(categories)
            categoryAdapter!!.itemClickListener = this@StickerToolPanel
            categoryList!!.setAdapter(categoryAdapter)
        }
        if (stickerList != null) {
            stickerAdapter = ItemAdapter()
            stickerAdapter!!.itemClickListener = this@StickerToolPanel
            stickerList!!.setAdapter(stickerAdapter)
        }
        // Restores the stored category; an out-of-range index gives null and nothing is selected.
        // If the item is not a category, the list is scanned from index 0. For example, with items
        // [X, Cat] and selectedCategory 0, the loop reads X again (i becomes 1), then Cat (i
        // becomes 2) and stops.
        var item = categoryAdapter!!.dataList.getOrNull(uiState.selectedCategory)
        var i = 0
        while (item != null
            && !(item is CategoryItem
                    || item is CustomStickerCategoryItem)
            && i < categoryAdapter!!.itemCount
        ) {
            item = categoryAdapter!!.dataList.getOrNull(i++)
        }
        if (item != null) {
            categoryAdapter!!.selectItem(item)
            categoryList!!.scrollToEntity(item)
        }
    }

    final override fun onBeforeDetach(rootView: View, forRotate: Boolean): Int {
        if (forRotate) {
            // On rotation the active layer is deselected before the base detach logic runs.
            layerListSettings.deselectLayer()
        }
        return super.onBeforeDetach(rootView, forRotate)
    }

    final override fun onDetach() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager != null) {
            // Custom sticker fragments are told about the detach before all tagged fragments are
            // removed.
            for (child in fragmentManager.fragments) {
                if (child is CustomStickersFragment) {
                    child.onPanelDetach()
                }
            }
        }
        removeFragmentsByTag("CUSTOM_STICKERS_FRAGMENT_TAG")
        removeFragmentsByTag("CUSTOM_METADATA_FRAGMENT_TAG")
    }

    /**
     * Builds a single transaction only once a matching fragment is found, so nothing is committed
     * when none match. commitNowAllowingStateLoss removes the fragments before this method
     * returns.
     */
    fun removeFragmentsByTag(tag: String) {
        val fragmentManager = supportFragmentManager
        if (fragmentManager != null) {
            var transaction: FragmentTransaction? = null
            for (child in fragmentManager.fragments) {
                if (child?.tag?.contains(tag) == true) {
                    if (transaction == null) {
                        transaction = fragmentManager.beginTransaction()
                    }
                    transaction.remove(child)
                }
            }
            transaction?.commitNowAllowingStateLoss()
        }
    }

    /**
     * Removes every custom sticker fragment except filterFragment, compared by identity; passing
     * null removes them all. Unlike removeFragmentsByTag, this uses commit(), so removal happens
     * asynchronously.
     */
    fun removeStickerFragments(filterFragment: CustomStickersFragment?) {
        val fragmentManager = supportFragmentManager
        if (fragmentManager != null) {
            var transaction: FragmentTransaction? = null
            for (child in fragmentManager.fragments) {
                if (child !== filterFragment && child?.tag?.contains("CUSTOM_STICKERS_FRAGMENT_TAG") == true
                ) {
                    if (transaction == null) {
                        transaction = fragmentManager.beginTransaction()
                    }
                    transaction.remove(child)
                }
            }
            transaction?.commit()
        }
    }

    fun applySticker(asset: Asset) {
        if (imageStickerSettings == null) {
            val stateHandler = stateHandler
            val settings = stateHandler.createSettings(
                ImageStickerLayerSettings::class.java, asset)
            val canvasSettings = stateHandler.get(
                CanvasSettings::class.java)
            // With autoSelectSprites the new layer also becomes active; otherwise it is only added
            // and the tool is left.
            if (canvasSettings.autoSelectSprites) {
                layerListSettings.addLayer(settings)
                layerListSettings.setActiveLayer(settings)
            } else {
                layerListSettings.addLayer(settings)
                stateHandler.get(UiStateMenu::class.java).leaveTool(false)
            }
        } else {
            imageStickerSettings!!.changeSticker(asset)
            // stickers without options get neither a solid nor a colorize color
            if (ImageAsset.OptionMode.NO_OPTIONS == (asset as? ImageAsset)?.optionMode) {
                val solidSettings: SpriteLayerSettings = imageStickerSettings!!
                // Each color is reset to 0, marked dirty and announced under its own property name
                // so listeners redraw.
                solidSettings.solidColor = 0
                solidSettings.flagAsDirty()
                solidSettings.notifyPropertyChanged("SpriteLayer.SOLID_COLOR")
                val colorizeSettings: SpriteLayerSettings = imageStickerSettings!!
                colorizeSettings.colorizeColor = 0
                colorizeSettings.flagAsDirty()
                colorizeSettings.notifyPropertyChanged("SpriteLayer.COLORIZE_COLOR")
            }
            clickInProgress = false
        }
        // Both paths collapse the drawer after a sticker is applied.
        expandView?.collapse()
    }

    final override fun onItemClick(item: AdapterItem) {
        // Every clicked item must be a FilterItem; any other type throws ClassCastException here.
        item as FilterItem

        // Prevent double clicks
        if (!clickInProgress && item is ImageStickerItem) {
            clickInProgress = true
            // The asset is resolved against the ImageStickerAsset map before the metadata check,
            // but the metadata branch does not use it.
            val sticker =
                item.resolveAsset(
                    assetConfig.getAssetMap(
                        ImageStickerAsset::class.java))
            if (item is MetadataImageStickerItem) {
                val filterClass: Class<out DialogFragment>? = item.fragmentClass
                try {
                    // The dialog is created reflectively; a null fragmentClass or a failed
                    // instantiation lands in the catch, which releases the click lock.
                    val filterFragment = filterClass!!
                        .newInstance()
                    (filterFragment as StickerMetadataDialog).reset()
                    val fragmentManager = supportFragmentManager
                    if (fragmentManager != null) {
                        filterFragment.show(fragmentManager, "CUSTOM_METADATA_FRAGMENT_TAG")
                        // The observer receives this panel, so dialog lifecycle events can reach
                        // it after show.
                        filterFragment.lifecycle.addObserver(StickerLifecycleObserver(this))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    clickInProgress = false
                }
            } else {
                applySticker(sticker)
            }
        } else if (item is ImportStickerItem) {
            val activity = getActivity()
            if (activity != null) {
                // A copy is launched so the shared companion intent stays unchanged.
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
                    ThreadUtils.runOnMainThread { ShowToastFunction().invoke() }
                }
            }
        } else if (item is CategoryItem) {
            // Plain categories show the grid, hide the fragment container and drop all custom
            // sticker fragments.
            stickerList!!.visibility = View.VISIBLE
            fragmentContainer!!.visibility = View.GONE
            removeStickerFragments(null)
            uiState.selectedCategory = categoryAdapter!!.dataList.indexOf(item)
            uiState.dispatchEvent(
                "UiStateSticker.SELECTED_CATEGORY_CHANGED",
                false
            )
            // The scroll is reset before the new items are loaded, so each category opens at its
            // top.
            stickerList!!.scrollToPosition(0)
            // Set the content of the sticker adapter
            stickerAdapter!!.setItems(
                item.items
            )

            if (expandView != null) {
                // Posted so that the expand runs after the current layout pass.
                expandView!!.post { expandView!!.expand() }
            }
        } else if (item is CustomStickerCategoryItem) {
            // Each custom category has its own fragment, tagged with the base tag plus the item
            // id. An existing one is shown again; otherwise one is created, wired to this panel
            // and added.
            val itemKey = item.id
            val fragmentManager = supportFragmentManager
            var stickerFragment: CustomStickersFragment? =
                if (fragmentManager != null) fragmentManager.findFragmentByTag(
                    "CUSTOM_STICKERS_FRAGMENT_TAG" + itemKey) as CustomStickersFragment? else null

            // Update category drawer view
            stickerList!!.visibility = View.GONE
            fragmentContainer!!.visibility = View.VISIBLE

            uiState.selectedCategory = categoryAdapter!!.dataList.indexOf(item)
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

                    filterFragment.stickerListener = this

                    if (transactionManager != null) {
                        val fx = transactionManager.beginTransaction()
                        fx.add(
                            R.id.imgly_metadata_container,
                            filterFragment,
                            "CUSTOM_STICKERS_FRAGMENT_TAG" + item.id
                        )
                        fx.commitAllowingStateLoss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (transactionManager != null) {
                val fx: FragmentTransaction = transactionManager.beginTransaction()
                fx.show(stickerFragment)
                fx.commitAllowingStateLoss()
            }
            // Removes the other categories' fragments. If creation threw, stickerFragment is still
            // null and all of them are removed.
            removeStickerFragments(stickerFragment)

            if (expandView != null) {
                expandView!!.post { expandView!!.expand() }
            }
        }
    }

    /**
     * Fades both views in while sliding the category strip up by its own height and the drawer by
     * half its height, over 300 ms. Heights are read when the animator is built.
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
            categoryList!!
        ))
        set.addListener(ViewAnimationListener(expandView!!))
        set.duration = 300
        return set
    }

    /**
     * The whole panel fades out while moving down by the category strip's height.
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
        // Releases the double-click lock so a detached panel starts fresh on its next attach.
        clickInProgress = false
    }

    final override fun onListReplaced(list: MutableList<Int?>) {
    }

    final override fun onImageSelected(imate: ImageSource) {
        // A random UUID suffix gives each picked image a unique asset id.
        val asset =
            ImageAsset(
                "imgly_upload_" + UUID.randomUUID(),
                imate,
                ImageAsset.KIND
            )

        asset.flagAsTemporary()

        // The asset is registered in AssetConfig before applySticker, so the layer can resolve it
        // by id.
        stateHandler.getSettingsModel(AssetConfig::class.java).addAssets(
            asset
        )
        ThreadUtils.runOnMainThread(object : ThreadUtils.UiThreadTask() {
            override fun run() {
                applySticker(asset)
            }
        })
    }

    final override fun onItemAdded(list: DataSourceArrayList<*>, i: Int) {
        // Defers the selection update by 100 ms on the category strip's message queue, passing the
        // added index.
        categoryList!!.postDelayed(StickerSelectionUpdater(this, i),
            100)
    }

    final override fun onItemMoved(list: DataSourceArrayList<*>, i: Int, i1: Int) {
    }

    final override fun onItemsRemoved(i: Int, i1: Int, list: MutableList<Int?>) {
    }

    final override fun onItemsAdded(i: Int, i1: Int, list: MutableList<Int?>) {
        // Range variant of onItemAdded, passing both range bounds after the same 100 ms delay.
        categoryList!!.postDelayed(StickerFrameUpdateRunnable(this, i, i1), 100)
    }

    final override fun onItemRemoved(list: DataSourceArrayList<*>, i: Int) {
    }

    final override fun onSelectionRemoved(list: DataSourceArrayList<*>, i: Int) {
    }

    final override fun onSelectionChanged(list: DataSourceArrayList<*>, i: Int) {
    }

    companion object {
        const val LAYOUT_RESOURCE = 2131559109

        /**
         * Shared by every panel instance; onItemClick launches only copies of it.
         */
        @JvmField
        val pickImageIntent: Intent

        init {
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
            pickImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
}
