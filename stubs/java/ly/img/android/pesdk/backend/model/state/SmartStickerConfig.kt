// Stand-in for the editor SDK's SmartStickerConfig (SDK core, served by no registry): the providers
// of the smart stickers' live data (time, place, weather), running while the editor is resumed.
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class SmartStickerConfig : ImglySettings() {
  var isProviderRunning = false
    private set

  fun startProvider() {
    isProviderRunning = true
  }

  fun stopProvider() {
    isProviderRunning = false
  }
}
