// Stand-in for the editor SDK's UiConfigAudio (SDK core, served by no registry; no file of the
// project holds it): the items of the audio overlay tool's option list (none unless the app adds them)
// and the audio tracks its gallery offers (those the app adds).
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.utils.DataSourceArrayList

class UiConfigAudio : ImglySettings() {
  val optionList = DataSourceArrayList<AdapterItem>()

  val audioTrackList: DataSourceArrayList<AudioTrackAsset> by Value(DataSourceArrayList(), DataSourceArrayList::class.java,
      RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)
}
