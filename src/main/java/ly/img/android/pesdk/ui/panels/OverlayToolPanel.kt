/*
 * Tool panel for choosing an image overlay, its blend mode and its intensity, all written into
 * OverlaySettings. onAttached binds the views, fills two item lists from UiConfigOverlay and
 * preselects the entries that match the current settings. Every later change sets a settings field
 * and dispatches the layer list's preview-dirty event. The intensity slider and the overlay view
 * are shown only while an asset other than NONE is chosen, and are moved by animateSliderView and
 * animateOverlayView, each of which cancels its previous run before starting. The slider's resting
 * position is passed to updateStageOverlapping.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import animation.HiddenViewsListener
import config.asset.OverlayAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.BlendModeItem
import ly.img.android.pesdk.ui.panels.item.OverlayItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.ListenerHolder
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener as ViewAnimationListener
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class OverlayToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler),
  SeekSlider.SeekSliderListener {

  override val layoutResource: Int = R.layout.imgly_panel_tool_overlay

  override fun createShowAnimator(panelView: View): Animator {
    return AnimatorSet().apply {
      // Fades in while sliding up by the overlay list's height, or by the whole panel's height
      // when the list is not bound yet.
      playTogether(
        ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
        ObjectAnimator.ofFloat(
          panelView, "translationY",
          (overlayList ?: panelView).height.toFloat(), 0f
        )
      )
      addListener(ViewAnimationListener(panelView))
      // Zero duration makes the panel appear at once when the menu's current tool id is the
      // overlay tool; otherwise the entrance takes 300 ms.
      duration = if (stateHandler[UiStateMenu::class].toolId == "imgly_tool_overlay") 0 else 300L
    }
  }

  /**
   * Mirror of the show animation: fades out and slides down by the same list-or-panel height.
   */
  override fun createExitAnimator(panelView: View): Animator {
    return AnimatorSet().apply {
      playTogether(
        ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
        ObjectAnimator.ofFloat(
          panelView, "translationY", 0f,
          (overlayList ?: panelView).height.toFloat()
        )
      )
      addListener(ViewAnimationListener(panelView))
      duration = 300L
    }
  }

  val assetConfig = stateHandler[AssetConfig::class]
  val overlaySettings = stateHandler[OverlaySettings::class]
  val uiConfigOverlay: UiConfigOverlay = stateHandler[UiConfigOverlay::class]

  var overlayView: View? = null
  var seekSlider: SeekSlider? = null
  var overlayList: HorizontalListView? = null
  var blendModeList: HorizontalListView? = null

  var overlayAdapter: ItemAdapter? = null
  var blendModeAdapter: ItemAdapter? = null

  /**
   * Only OverlaySettings is listed as this panel's history settings.
   */
  override fun getHistorySettings(): Array<Class<out Settings>> = arrayOf(OverlaySettings::class.java)

  /**
   * The slider value, kept in 0 to 1 by onAttached, becomes the overlay intensity directly, and
   * the preview is marked dirty so it redraws.
   */
  override fun onSeekChanged(seekSlider: SeekSlider, value: Float) {
    overlaySettings.setIntensity(value)
    overlaySettings.getLayerList().dispatchEvent("LayerListSettings.PREVIEW_DIRTY", false)
  }

  var overlayAnimator: AnimatorSet? = null
  var sliderAnimator: AnimatorSet? = null

  /**
   * Shows or hides the overlay view by fading and sliding it; hidden means one view height below
   * its resting place. Does nothing before onAttached has bound the view.
   */
  fun animateOverlayView(show: Boolean, delayed: Boolean) {
    val overlayView = overlayView ?: return
    // Cancelling first keeps two sets from driving the same properties; the new set starts from
    // the current alpha and offset, so a reversal midway continues without a jump.
    overlayAnimator?.cancel()
    val newAnimatorSet = AnimatorSet()
    newAnimatorSet.playTogether(
      ObjectAnimator.ofFloat(
        overlayView,
        "alpha",
        overlayView.alpha,
        if (show) 1.0f else 0f
      ),
      ObjectAnimator.ofFloat(
        overlayView, "translationY", overlayView.translationY,
        if (!show) overlayView.height.toFloat() else 0f
      )
    )
    newAnimatorSet.addListener(HiddenViewsListener(overlayView))
    if (delayed) {
      // The delayed variant waits 300 ms, the same length as the panel's exit animation, before it
      // moves.
      newAnimatorSet.startDelay = 300
    }
    newAnimatorSet.start()
    overlayAnimator = newAnimatorSet
  }

  fun animateSliderView(show: Boolean) {
    val seekSlider = seekSlider ?: return

    sliderAnimator?.cancel()
    val newAnimatorSet = AnimatorSet()
    newAnimatorSet.playTogether(
      ObjectAnimator.ofFloat(
        seekSlider,
        "alpha",
        seekSlider.alpha,
        if (show) 1.0f else 0f
      ),
      ObjectAnimator.ofFloat(
        seekSlider, "translationY", seekSlider.translationY,
        if (!show) seekSlider.height.toFloat() else 0f
      )
    )
    // The stage gets the slider's top as it will be when resting: screen y minus the current
    // offset. Example: on screen at 1800 with translationY 120 gives 1680. Hiding passes -1
    // instead.
    if (show) {
      val tmp = IntArray(2)
      seekSlider.getLocationOnScreen(tmp)
      updateStageOverlapping((tmp[1] - seekSlider.translationY).toInt())
    } else {
      updateStageOverlapping(-1)
    }
    newAnimatorSet.addListener(HiddenViewsListener(seekSlider))
    newAnimatorSet.start()
    sliderAnimator = newAnimatorSet
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)
    overlayView = panelView.findViewById(R.id.overlayView)
    seekSlider = panelView.findViewById(R.id.seekSlider)
    overlayList = panelView.findViewById(R.id.overlayList)
    blendModeList = panelView.findViewById(R.id.blendModeList)

    // Picking an overlay stores the resolved asset, redraws the preview and shows the slider and
    // the overlay view only when the asset is not NONE; the overlay view moves after a 300 ms
    // delay.
    overlayAdapter = ItemAdapter().apply {
      setItems(uiConfigOverlay.overlays)
      setOnItemClickListener(ItemAdapter.ItemClickListener<OverlayItem> { item ->
        overlaySettings.overlayAsset = assetConfig.getAsset(item.overlayAssetSource)
        overlaySettings.getLayerList().dispatchEvent("LayerListSettings.PREVIEW_DIRTY", false)
        animateSliderView(overlaySettings.overlayAsset != OverlayAsset.NONE)
        animateOverlayView(overlaySettings.overlayAsset != OverlayAsset.NONE, true)
      })
      // Preselects the item whose id matches the current asset's id.
      setSelection(uiConfigOverlay.overlays.findById(overlaySettings.overlayAsset.id, false))
    }
    blendModeAdapter = ItemAdapter().apply {
      setItems(uiConfigOverlay.blendModes)
      setOnItemClickListener(ItemAdapter.ItemClickListener<BlendModeItem> { item ->
        overlaySettings.blendMode = item.blendMode
        overlaySettings.getLayerList().dispatchEvent("LayerListSettings.PREVIEW_DIRTY", false)
      })
      val currentBlendMode = overlaySettings.blendMode
      // Preselects the blend mode item equal to the current mode; find returns null when none
      // matches.
      setSelection(uiConfigOverlay.blendModes.find {
        (it as BlendModeItem).blendMode == currentBlendMode
      })
    }

    overlayList?.also {
      val adapter = overlayAdapter
      if (adapter != null) {
        it.adapter = adapter
        // Scrolls so the preselected item is visible when the panel opens.
        it.scrollToPosition(adapter.selectedIndex)
      }
    }
    blendModeList?.also {
      val adapter = blendModeAdapter
      if (adapter != null) {
        it.adapter = adapter
        it.scrollToPosition(adapter.selectedIndex)
        it.setOnTouchListener(OverlayTouchListener(0, this))
      }
    }

    seekSlider?.also {
      it.min = 0.0f
      it.max = 1.0f
      // The 0 to 1 range is split into 255 steps.
      it.steps = 255
      it.value = overlaySettings.overlayIntensity
      it.setOnSeekBarChangeListener(this)
      // Parks the slider one height below its resting place, the hidden position that
      // animateSliderView moves it from.
      it.translationY = it.height.toFloat()
    }

    // Applies the initial visibility from the stored asset; here the overlay view animates without
    // the delay.
    val show = OverlayAsset.NONE != overlaySettings.overlayAsset
    animateSliderView(show)
    animateOverlayView(show, false)
  }

  /**
   * Nothing is released on detach, so the views and adapters stay referenced by the panel.
   */
  override fun onDetached() { }

  override fun saveLocalStateOnSeek(seekSlider: SeekSlider) { }

  /**
   * Created with an OverlayChangeListener bound to this panel as its only callback.
   */
  val changeObservable: ListenerHolder<Enum<*>> = ListenerHolder<Enum<*>>(null).apply {
    callbacks.add(OverlayChangeListener(this@OverlayToolPanel))
  }

}
