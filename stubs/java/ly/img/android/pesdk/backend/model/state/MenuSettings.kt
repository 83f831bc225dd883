// Stand-ins for the editor SDK settings the main menu records in its history and toggles from its
// quick options (SDK core, served by no registry; no file of the project holds them): transform,
// filter, focus, frame, brush and audio-overlay settings (history only), background removal (on or
// off), trim (audio muted, and the trim range and mode the editor activity reads) and the video
// playback state. OverlaySettings stands for the project's OverlaySettings.kt, out of the build
// until the tool-panels issue builds its layer and asset classes (that issue deletes it here).
// Each value change dispatches the events the menu's call registry listens to.
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class TransformSettings : ImglySettings()
class FilterSettings : ImglySettings()
class FocusSettings : ImglySettings()
class FrameSettings : ImglySettings()
class BrushSettings : ImglySettings()
class AudioOverlaySettings : ImglySettings()
class OverlaySettings : ImglySettings()

class BackgroundRemovalSettings : ImglySettings() {
  var removeBackground: Boolean by Value(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("BackgroundRemovalSettings.REMOVE_BACKGROUND"), null, null, null, null, null)

  fun toggleRemoveBackground() {
    removeBackground = !removeBackground
  }
}

class TrimSettings : ImglySettings() {
  var isMuted: Boolean by Value(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("TrimSettings.MUTE_STATE"), null, null, null, null, null)
}

/** Whether the video plays; not part of the history. */
class VideoState : ImglyState() {
  var isPlaying = false
    private set

  fun startVideoPlayback() {
    if (!isPlaying) {
      isPlaying = true
      dispatchEvent("VideoState.VIDEO_START", false)
    }
  }

  fun stopVideoPlayback() {
    if (isPlaying) {
      isPlaying = false
      dispatchEvent("VideoState.VIDEO_STOP", false)
    }
  }
}
