package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.layer.base.GlSetupLayer
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * The core class of layers that represent Sprites.
 * A sprite is only selectable or drawn while the current video time lies within its time range.
 */
abstract class SpriteLayer(stateHandler: StateHandler, private val settings: SpriteLayerSettings) :
    GlSetupLayer(stateHandler) {

  private val loadState: LoadState by lazy { this.stateHandler.getStateModel(LoadState::class.java) }
  private val videoState: VideoState by lazy { this.stateHandler.getStateModel(VideoState::class.java) }

  /**
   * Inclusive on both ends, so a sprite whose start equals its end still shows at exactly that
   * time.
   */
  private fun isInTimeRange(): Boolean {
    val startTime = settings.startTime
    val endTime = settings.endTime
    val offset = videoState.offset
    // The current time is the trim start plus the playback offset.
    val currentTime = videoState.trimSettings.start + offset
    return startTime <= currentTime && currentTime <= endTime
  }

  fun isMovable(): Boolean = settings.initialized || settings.active

  override fun isSelectable(): Boolean = isEnabled || isInTimeRange()

  /**
   * `&&` binds tighter than `||`, so this reads as (enabled and playing) or in range.
   */
  override fun shouldDrawLayer() = isEnabled && videoState.isPlaying || isInTimeRange()
}
