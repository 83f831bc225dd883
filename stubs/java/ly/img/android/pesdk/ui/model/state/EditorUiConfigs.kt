// Stand-ins for editor SDK UI settings that no file of the project holds (SDK core, served by no
// registry): UiConfigAspect (when the editor opens the transform tool first), UIConfigScreenOrientation
// (the editor's screen orientation) and UiConfigComposition (whether the video composition tool is on,
// its list's add-video entry and the composition tools' quick options).
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class UiConfigAspect : ImglySettings {
  constructor() : super()
  constructor(parcel: android.os.Parcel?) : super(parcel)

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<UiConfigAspect> {
      override fun createFromParcel(source: android.os.Parcel) = UiConfigAspect(source)
      override fun newArray(size: Int): Array<UiConfigAspect?> = arrayOfNulls(size)
    }
  }

  enum class Mode { SHOW_TOOL_NEVER, SHOW_TOOL_ALWAYS, SHOW_TOOL_WHEN_CROP_UNMATCHED }

  var mode: Mode by Value(Mode.SHOW_TOOL_WHEN_CROP_UNMATCHED, Mode::class.java, RevertStrategy.NONE, true,
      arrayOf(), null, null, null, null, null)

  /** The transform tool's crop aspect list (the app adds its aspects); the reset entry by default. */
  val aspectList: ly.img.android.pesdk.ui.utils.DataSourceIdItemList<ly.img.android.pesdk.ui.panels.item.CropItem> by Value(
      ly.img.android.pesdk.ui.utils.DataSourceIdItemList<ly.img.android.pesdk.ui.panels.item.CropItem>().apply {
        add(ly.img.android.pesdk.ui.panels.item.CropItem("imgly_crop_reset"))
      }, ly.img.android.pesdk.ui.utils.DataSourceIdItemList::class.java, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)
}

class UIConfigScreenOrientation : ImglySettings() {
  /** The orientation to request; MANIFEST keeps the activity's own. */
  enum class Mode(val value: Int) { MANIFEST(-1), PORTRAIT(1), LANDSCAPE(0), SENSOR(4) }

  var orientationMode: Mode by Value(Mode.MANIFEST, Mode::class.java, RevertStrategy.NONE, true,
      arrayOf("UIConfigScreenOrientation.ORIENTATION_MODE_CHANGE"), null, null, null, null, null)

  /** The orientation the activity was started with, taken on the first update. */
  var orientation2: Int? = null
}

class UiConfigComposition : ImglySettings() {
  var isCompositionEnabled: Boolean by Value(true, Boolean::class.javaObjectType, RevertStrategy.NONE, true,
      arrayOf(), null, null, null, null, null)

  // The composition list (VideoComposerView) and the composition tools' quick options (the
  // `sdk/config` CompositionClass / ClipTrimClass fill them): whether the list ends with an
  // "add video" entry, the picker it starts, and the quick option lists of the composition tool
  // and of its trim tool.
  var isAddVideoEnabled: Boolean by Value(true, Boolean::class.javaObjectType, RevertStrategy.NONE, true,
      arrayOf(), null, null, null, null, null)

  val addVideoIntent: android.content.Intent =
      android.content.Intent(android.content.Intent.ACTION_GET_CONTENT).setType("video/*")

  val canvasActionItems = ly.img.android.pesdk.utils.DataSourceArrayList<ly.img.android.pesdk.ui.panels.item.PanelItem>()

  val trimCanvasActionItems = ly.img.android.pesdk.utils.DataSourceArrayList<ly.img.android.pesdk.ui.panels.item.PanelItem>()
}
