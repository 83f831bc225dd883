/*
 * Holds the video library's clip lists as parcelable settings and reports from the license whether
 * the video library feature is enabled. videoClipListsValue starts as an empty
 * DataSourceIdItemList and, being a var, can be replaced as a whole.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import editor.license.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

open class UiConfigVideoLibrary(parcel: Parcel? = null) : ImglySettings(parcel) {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<UiConfigVideoLibrary> {
      override fun createFromParcel(parcel: Parcel) = UiConfigVideoLibrary(parcel)
      override fun newArray(size: Int): Array<UiConfigVideoLibrary?> = arrayOfNulls(size)
    }
  }

  /**
   * Always returns false and is final, so subclasses cannot change the answer.
   */
  final override fun isCloseConfirmationDisabled(): Boolean = false
  /**
   * Delegates to hasFeature(Feature.VIDEO_LIBRARY), so the result follows the license features
   * rather than a stored setting.
   */
  final override fun isVideoLibraryFeatureEnabled() = hasFeature(Feature.VIDEO_LIBRARY)

  /**
   * Defines the video clip lists
   */
  var videoClipListsValue: DataSourceIdItemList<PanelItem> by SettingsProperty(
      DataSourceIdItemList<PanelItem>(),
      DataSourceIdItemList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null
  )
}
