/*
 * Routes one registry callback to one of twelve branches chosen by the constructor's kind value,
 * and casts the untyped target argument to the class that branch expects. Kinds 0, 1 and 6 queue
 * work again through the dispatcher with a numeric first argument and a shared call handler, and
 * kinds 1 and 6 do so only when flag is false. Kinds 3, 8 and 10 read the dispatcher's set of
 * changed event names and react to each name they recognise, posting work to the main thread and
 * reading current state models from the dispatcher's state handler. The other kinds forward to one
 * method on the target, and any kind value above 10 treats the target as an EditorActivity.
 */
package app.callbacks2

import app.media3.CallRegistry
import app.render.PreviewRenderView
import app.render.PreviewTasks
import app.ui.events.EventRegistry
import app.state.ChangeDispatcher
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.layer.`c_2$a`
import ly.img.android.pesdk.backend.layer.`c_2$b`
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder
import ly.img.android.pesdk.ui.viewholder.`a_2$a`
import ly.img.android.pesdk.ui.viewholder.`a_2$b`
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel

/**
 * kind is fixed for each instance, so one handler serves one target class. The only type check is
 * the cast in each branch, so a target of another class throws ClassCastException.
 */
class EditorUpdateHandler(val kind: Int) : CallRegistry.ActionHandler {
  override fun onCall(changeDispatcher: ChangeDispatcher, hvConfig: Any?, flag: Boolean) {
    when (kind) {
      // Kind 6 also passes 30 as the first schedule argument, while kind 1 passes 100.
      0 -> changeDispatcher.schedule(
          30,
          hvConfig as CancelButton,
          ToolCallRegistry.cancelHandler
      )

      1 -> (hvConfig as SpriteDurationToolPanel).run {
        // When flag is true nothing is queued, so settingsChangedCall is scheduled only for calls
        // with flag false.
        if (!flag) {
          changeDispatcher.schedule(
              100,
              this,
              EventRegistry.settingsChangedCall
          )
        }
      }

      // Passes the state handler's current EditorShowState model to the LoadState target.
      2 -> (hvConfig as LoadState).r(changeDispatcher.stateHandler.getStateModel(
          EditorShowState::class.java
      ))

      3 -> (hvConfig as ly.img.android.pesdk.backend.layer.m_2).run {
        val eventHolder = changeDispatcher.changedEvents
        // The three checks are independent, so one call can run all of them when transformation,
        // aspect and rotation changed together. The aspect and rotation work is posted to the main
        // thread, while f runs on the calling thread.
        if (eventHolder.contains("EditorShowState.TRANSFORMATION")) {
          f(changeDispatcher.stateHandler.getStateModel(
              EditorShowState::class.java
          ))
        }
        if (eventHolder.contains("TransformSettings.ASPECT")) {
          ThreadUtils.runOnMainThread(`c_2$a`(this))
        }
        if (eventHolder.contains("TransformSettings.ROTATION")) {
          ThreadUtils.runOnMainThread(`c_2$b`(this))
        }
      }

      4 -> (hvConfig as RoxLayerCombineOperation).flagAsDirty()
      5 -> (hvConfig as RoxVideoCompositionOperation).run {
        // The body runs only while o is true. p is read and then incremented, so if p is 4 this
        // call uses 4 and leaves 5 for the next call.
        if (o) {
          n = VideoSource.Companion_2.framesDurationInNano(p++, f())
          flagAsDirty()
        }
      }

      6 -> (hvConfig as MenuToolPanel).run {
        // Same gate as kind 1: a call with flag true queues nothing.
        if (!flag) {
          changeDispatcher.schedule(
              30,
              this,
              ly.img.android.pesdk.ui.panels.c_2.a
          )
        }
      }

      7 -> (hvConfig as TextOptionToolPanel).p()

      8 -> (hvConfig as ColorViewHolder).run {
        val eventHolder = changeDispatcher.changedEvents
        // Both pipette events can arrive in one call, and each one posts its own task to the main
        // thread.
        if (eventHolder.contains("ColorPipetteState.POSITION")) {
          ThreadUtils.runOnMainThread(`a_2$a`(this))
        }
        if (eventHolder.contains("ColorPipetteState.SMOOTH_COLOR")) {
          ThreadUtils.runOnMainThread(`a_2$b`(this))
        }
      }

      9 -> (hvConfig as TrimSlider).r()
      10 -> (hvConfig as PreviewRenderView).run {
        val eventHolder = changeDispatcher.changedEvents
        // Main-thread tasks are posted in this fixed order: overlay invalid, transformation, stage
        // overlap, preview ready. Background colour, frame rate, layer refresh and render requests
        // run on the calling thread.
        if (eventHolder.contains("EditorShowState.UI_OVERLAY_INVALID")) {
          ThreadUtils.runOnMainThread(PreviewTasks.OverlayInvalidTask(this))
        }
        if (eventHolder.contains("LayerListSettings.BACKGROUND_COLOR")) {
          // Copies the layer list setting t into the view's background colour, then requests a
          // render so the new colour is drawn.
          backgroundColor = changeDispatcher.stateHandler.getStateModel(
              LayerListSettings::class.java
          ).t
          requestRender(false)
        }
        if (eventHolder.contains("LoadState.SOURCE_INFO")) {
          // A null source or null format info leaves the frame rate unchanged.
          val source =
              changeDispatcher.stateHandler.getStateModel(LoadState::class.java).o()
          if (source != null) {
            val formatInfo = source.fetchFormatInfo()
            if (formatInfo != null) {
              setFrameRate(formatInfo.getFrameRate().toFloat())
            }
          }
        }
        // TRANSFORMATION also matches the render check below, so it both posts this task and
        // requests a render.
        if (eventHolder.contains("EditorShowState.TRANSFORMATION")) {
          ThreadUtils.runOnMainThread(PreviewTasks.TransformationTask(this, changeDispatcher))
        }
        if (eventHolder.contains("LayerListSettings.LAYER_LIST")) {
          refreshLayers()
        }
        if (eventHolder.contains("EditorShowState.STAGE_OVERLAP")) {
          ThreadUtils.runOnMainThread(PreviewTasks.StageOverlapTask(this))
        }
        // Any one of these five events requests a render. For example, a call with only
        // CROP_RECT_TRANSLATE changed skips every earlier branch and reaches only this request. If
        // BACKGROUND_COLOR changed as well, requestRender(false) runs twice in the same call.
        if (eventHolder.contains("EditorShowState.TRANSFORMATION")
            || eventHolder.contains("EditorShowState.PREVIEW_DIRTY")
            || eventHolder.contains("LayerListSettings.LAYER_LIST")
            || eventHolder.contains("LayerListSettings.PREVIEW_DIRTY")
            || eventHolder.contains("TransformSettings.CROP_RECT_TRANSLATE")
        ) {
          requestRender(false)
        }
        if (eventHolder.contains("EditorShowState.PREVIEW_IS_READY")) {
          ThreadUtils.runOnMainThread(PreviewTasks.PreviewReadyTask(this))
        }
      }

      else -> (hvConfig as EditorActivity).openNextTool()
    }
  }
}
